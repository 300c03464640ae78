/*
 * A segment between two points with a random translucent colour and a Direction taken from its
 * angle. The constructor measures the angle from point1 to point2 with calcRotationAngleInDegrees
 * and maps exact multiples of 45 degrees to directions. Only straight and exact diagonal segments
 * get a direction; all others are NULL.
 */
package com.melmedex.wordsaga.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.melmedex.wordsaga.GameDefine;

import java.util.Random;

public class Line implements GameDefine {
	Color color = null;
	Vector2 point1 = null;
	Vector2 point2 = null;
	Direction dir = Direction.NULL;

	public Line(float X1, float Y1, float X2, float Y2) {

		// A new Random per Line gives each line its own colour, with alpha 0.4.
		Random RAN = new Random();
		float R = RAN.nextFloat();
		float G = RAN.nextFloat();
		float B = RAN.nextFloat();

		color = new Color().set(R, G, B, 0.4f);

		point1 = new Vector2(X1, Y1);
		point2 = new Vector2(X2, Y2);

		double angle = calcRotationAngleInDegrees(new Vector2(X1,Y1), new Vector2(X2,Y2));

		// Angles run counter-clockwise from straight down: (0,-1) gives 0 and DOWN, (1,0) gives 90
		// and RIGHT, (0,1) gives 180 and UP, and (-1,0) gives 270 and LEFT. The comparison is
		// exact, so a slightly off angle falls through to NULL.
		if(angle == 0 || angle == 365) {
			dir = Direction.DOWN;
		} else if(angle == 45) {
			dir = Direction.RIGHT_DOWN;
		} else if(angle == 90) {
			dir = Direction.RIGHT;
		} else if(angle == 135) {
			dir = Direction.UP_RIGHT;
		} else if(angle == 180) {
			dir = Direction.UP;
		} else if(angle == 225) {
			dir = Direction.UP_LEFT;
		} else if(angle == 270) {
			dir = Direction.LEFT;
		} else if(angle == 315) {
			dir = Direction.LEFT_DOWN;
		} else {
			dir = Direction.NULL;
		}
	}

	public Vector2 getPoint1() {
		return point1;
	}

	public Vector2 getPoint2() {
		return point2;
	}

	public Color getColor() {
		return color;
	}

	public Direction getDirection() {
		return dir;
	}
	
	public static double calcRotationAngleInDegrees(Vector2 centerPt, Vector2 targetPt)
	{
	    // angle of the vector from centerPt to targetPt, in radians within [-PI, PI]
	    double theta = Math.atan2(targetPt.y - centerPt.y, targetPt.x - centerPt.x);

	    // shift by 90 degrees
	    theta += Math.PI/2.0; 

	    // convert from radians to degrees, giving a range of [-90, 270]
	    double angle = Math.toDegrees(theta);

	    // move negative angles into [0, 360)
	    if (angle < 0) {
	        angle += 360;
	    }

	    return angle;
	}

}
