/*
 * One touch mapping entry: an x,y point or a translated key code, with -1 meaning no code.
 */
package com.torbeRel.input2;

public class TouchKeyPoint {
	public int coordX;//映射键绑定点的x坐标
	public int coordY;//映射键绑定点的y坐标
	public int transKey=-1;//源keycode映射后的keycode

	public TouchKeyPoint()
	{

	}
	
	@Override
	public String toString()
	{
		return "coorX = " + coordX + ", coorY = " + coordY + ", transKey = " + transKey;
	}
}
