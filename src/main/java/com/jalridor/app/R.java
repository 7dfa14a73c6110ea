package com.jalridor.app;

public final class R {
	
	private R() {
		//prevents instantiation
	}

	public static final class drawable {
		private drawable() {}
		public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231143;
		public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231144;
		public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231145;
		public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231146;
		public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231147;
		public static int rn_edit_text_material = 2131231169;
		public static int src_assets_logo = 2131231171;
		public static int ic_notification = 2131231000;
	}

	public static final class integer {
		private integer() {}
		public static int react_native_dev_server_port = 2131427400;
	}

	public static final class mipmap {
		private mipmap() {}
		public static int ic_launcher = 2131755008;
		public static int ic_launcher_round = 2131755009;
	}

	public static final class raw {
		private raw() {}
		public static int keep=2131886081;
	}

	public static final class string {
		private string() {}
		public static int app_name = 2131951649;
		public static int default_web_client_id = 2131951731;
		public static int gcm_defaultSenderId = 2131951826;
		public static int google_api_key = 2131951830;
		public static int google_app_id = 2131951831;
		public static int google_crash_reporting_api_key = 2131951832;
		public static int google_storage_bucket = 2131951833;
		public static int project_id = 2131951975;
		public static int react_native_dev_server_ip = 2131951979;
	}

	public static final class style {
		private style() {}

		public static int AppTheme = 2132017165;

	}
}
