// Stand-in for the game server's Material: the items that the kits and the horse use, with their numeric ids.
package org.bukkit;

public enum Material {
	IRON_AXE(258), BOW(261), ARROW(262), IRON_SWORD(267), WOOD_SWORD(268), STONE_SWORD(272),
	DIAMOND_SWORD(276), BREAD(297), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299),
	LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303),
	CHAINMAIL_LEGGINGS(304), CHAINMAIL_BOOTS(305), IRON_HELMET(306), IRON_CHESTPLATE(307),
	IRON_LEGGINGS(308), IRON_BOOTS(309), DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311),
	DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), GOLDEN_APPLE(322), SADDLE(329), FISHING_ROD(346),
	RAW_FISH(349), COOKED_FISH(350), COOKED_BEEF(364), IRON_BARDING(417), GOLD_BARDING(418),
	DIAMOND_BARDING(419);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * Only the listed materials exist here, so any other id gives null, whereas Bukkit's full enum
	 * would match it.
	 */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.trim().toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
