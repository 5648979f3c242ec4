/*
 * Plain holder pairing an id, an x/y position and an ImageView. Each getter returns what its
 * setter stored, which is 0 or null until set.
 */
package com.dralera.dharmalife.science.games.common;

import android.widget.ImageView;

public class PointSetGetXY
{
	int posId;
	int posX;
	int posY;
	ImageView image;
	
	public int getId() {
		return posId;
	}
	public ImageView getImage() {
		return image;
	}
	public int getX() {
		return posX;
	}
	public int getY() {
		return posY;
	}
	public void setId(int posId) {
		this.posId = posId;
	}
	public void setImage(ImageView image) {
		this.image = image;
	}
	public void setX(int posX) {
		this.posX = posX;
	}
	public void setY(int posY) {
		this.posY = posY;
	}
}
