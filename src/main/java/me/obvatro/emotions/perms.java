/*
 * One Permission object for each name the plug-ins check: one per emotion command plus reload and
 * disguise. Every field is public and non-final, and each is built anew with every perms instance,
 * so two instances hold distinct objects with equal names.
 */
package me.obvatro.emotions;

import org.bukkit.permissions.Permission;

/**
 * The permissions that Main and Disguiser check, each named emotions.<field>.
 */
public class perms {
	public Permission slap = new Permission("emotions.slap");
	public Permission hug = new Permission("emotions.hug");
	public Permission bye = new Permission("emotions.bye");
	public Permission hi = new Permission("emotions.hi");
	public Permission lol = new Permission("emotions.lol");
	public Permission twitch = new Permission("emotions.twitch");
	public Permission happy = new Permission("emotions.happy");
	public Permission crazy = new Permission("emotions.crazy");
	/**
	 * EmotionsIT expects that denying only this one refuses crazy when it is aimed at another
	 * player, while the player keeps the rest; thinko does the same for think.
	 */
	public Permission crazyo = new Permission("emotions.crazyo");
	public Permission think = new Permission("emotions.think");
	public Permission thinko = new Permission("emotions.thinko");
	public Permission reload = new Permission("emotions.reload");
	public Permission eat = new Permission("emotions.eat");
	public Permission pie = new Permission("emotions.pie");
	public Permission poke = new Permission("emotions.poke");
	public Permission drink = new Permission("emotions.drink");
	public Permission hat = new Permission("emotions.hat");
	public Permission hate = new Permission("emotions.hate");
	public Permission hf = new Permission("emotions.hf");
	public Permission love = new Permission("emotions.love");
	public Permission disguise = new Permission("emotions.disguise");
}
