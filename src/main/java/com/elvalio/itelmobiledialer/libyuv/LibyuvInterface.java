/*
 * Declares four native methods, each taking source and destination byte arrays with a row stride,
 * width and height, backed by the "yuv" library loaded once when the class initializes.
 */
package com.elvalio.itelmobiledialer.libyuv;

public class LibyuvInterface
{
	static
	{
		System.loadLibrary("yuv");
	}
	
	public static LibyuvInterface instance;
	
	public native void RotateBy0(byte[] src, byte[] dst, int src_stride_y, int src_width, int src_height);
	public native void RotateBy90(byte[] src, byte[] dst, int src_stride_y, int src_width, int src_height);
	public native void RotateBy180(byte[] src, byte[] dst, int src_stride_y, int src_width, int src_height);
	public native void RotateBy270(byte[] src, byte[] dst, int src_stride_y, int src_width, int src_height);
	
}
