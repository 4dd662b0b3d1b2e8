package com.syvitix.ControlUtil;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int progress_round = 2130772000;
		public static final int tdx_vcertical_in = 2130772011;
		public static final int tdx_vcertical_out = 2130772012;

		private anim() {
		}
	}

	public static final class attr {
		public static final int titleColorview = 2130903362;
		public static final int titleSizeview = 2130903370;
		public static final int titleTextview = 2130903374;

		private attr() {
		}
	}

	public static final class drawable {
		public static final int progress_1 = 2131165344;
		public static final int progress_2 = 2131165345;
		public static final int progress_3 = 2131165346;
		public static final int progress_4 = 2131165347;
		public static final int progress_5 = 2131165348;
		public static final int progress_6 = 2131165349;
		public static final int progress_7 = 2131165350;
		public static final int progress_8 = 2131165351;

		private drawable() {
		}
	}

	public static final class id {
		public static final int ItemImage = 2131230725;
		public static final int ItemText = 2131230726;
		public static final int SpaceText = 2131230731;
		public static final int id_tv_loadingmsg = 2131230844;
		public static final int loadingImageView = 2131230881;
		public static final int loopviewpager_createposition = 2131230885;
		public static final int loopviewpager_destroyposition = 2131230886;

		private id() {
		}
	}

	public static final class layout {
		public static final int customprogressdialog = 2131361826;
		public static final int menuitem = 2131361867;

		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 2131558422;

		private string() {
		}
	}

	public static final class style {
		public static final int CustomDialog = 2131624092;
		public static final int CustomProgressDialog = 2131624094;

		private style() {
		}
	}

	public static final class styleable {
		public static final int CustomMyViewTitle_titleColorview = 0;
		public static final int CustomMyViewTitle_titleSizeview = 1;
		public static final int CustomMyViewTitle_titleTextview = 2;

		public static final int[] CustomMyViewTitle = { 2130903362,
				2130903370, 2130903374 };

		private styleable() {
		}

	}
}
