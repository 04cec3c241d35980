// Stand-in for the Bukkit API's ChatColor: turns alternate colour codes into '§' codes.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char alt, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length - 1; i++)
			if (c[i] == alt && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(c[i + 1])) >= 0)
				c[i] = '§';
		return new String(c);
	}
}
