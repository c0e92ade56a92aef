// Stand-in for the game server's Sign: a block state with four lines of text.
package org.bukkit.block;

public class Sign extends BlockState {

	private final String[] lines = { "", "", "", "" };

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
