package com.example.tdxjyxymodule;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	// 避免不必要的R资源类的创建
	private R() {
		/* cannot be instantiated */
	}

	public static final class string {
		public static final int app_name = 0x7f0d0016;

		private string() {
		}
	}
}
