/*
 * Holds clearCheckpoints, a static method whose body is empty.
 */
package ru.obrevia.spaceball;

public class SpaceWorldCPoints {

	public static void clearCheckpoints() {
		
	}

}
