package cn.sparkgame.popStar;

/**
 * Stand-in for the game's main class: m is the item being bought.
 */
public class popStar {
	public static int m;
}
