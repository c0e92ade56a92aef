// Stand-in for the game server's Block: one place in a world and the state it holds.
package org.bukkit.block;

public class Block {

	private BlockState state = new BlockState();

	public BlockState getState() {
		return state;
	}

	public void setState(BlockState state) {
		this.state = state;
	}
}
