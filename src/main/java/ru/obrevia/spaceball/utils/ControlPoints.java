/*
 * Provides initControlPoints, a static method whose body is empty.
 */
package ru.obrevia.spaceball.utils;

public class ControlPoints 
{
   public static void initControlPoints()
   {
   }
}
