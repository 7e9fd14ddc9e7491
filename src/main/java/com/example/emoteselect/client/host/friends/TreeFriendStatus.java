/*
 * Lists the presence states a friend can have, from offline to hosting.
 */
package com.example.emoteselect.client.host.friends;

public enum TreeFriendStatus {
	OFFLINE,
	ONLINE,
	IN_MENU,
	PLAYING,
	HOSTING
}
