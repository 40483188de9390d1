/*
 * A Scrollable strip whose restart puts it back at a given x and scroll speed.
 */
package com.solvenix.dogewars.flappystarfighter;

public class Grass extends Scrollable {

	public Grass(float x, float y, int width, int height, float scrollSpeed) {
		super(x, y, width, height, scrollSpeed);
	}

	public void onRestart(float x, float scrollSpeed) {
		position.x = x;
		velocity.x = scrollSpeed;
	}

}
