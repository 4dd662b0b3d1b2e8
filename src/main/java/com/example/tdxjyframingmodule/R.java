package com.example.tdxjyframingmodule;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	// 避免不必要的R资源类的创建
	private R() {
		/* cannot be instantiated */
	}

	public static final class anim {
		public static final int selezzsz_popupwindow_in = 0x7f010025;
		public static final int selezzsz_popupwindow_out = 0x7f010026;

		private anim() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f0d0016;

		private string() {
		}
	}

	public static final class style {
		public static final int selezzsz_popupwindow_style = 0x7f0e018d;

		private style() {
		}
	}
}
