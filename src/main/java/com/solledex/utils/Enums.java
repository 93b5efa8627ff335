/*
 * Small enums used as callback status, error, source and type tags; two of them also carry fixed
 * int codes.
 */
package com.solledex.utils;

public class Enums {

	public enum ListenerStatus {
		/**
		 * Fail maps to -1 and Success to 0, read back through getIntListenerStatus.
		 */
		Fail(-1), Success(0);

		private int mstatus;

		ListenerStatus(int istatus) {
			mstatus = istatus;

		}

		public int getIntListenerStatus() {
			return mstatus;
		}

	}

	public enum ErrorType {
		GeneralError, NetworkError
	}

	public enum ListenerSource {
		/**
		 * Codes 0 to 7 are set explicitly, so they stay fixed even if the constants are reordered.
		 */
		Verticals(0), Images(1), Weather(2), MainPageData(3), WeatherCityList(4), Sponsorship(5), AstrologyZodiacList(6), AstrologyZodiac(7);

		private int msource;

		ListenerSource(int isource) {
			msource = isource;

		}

		public int getIntListenerSource() {
			return msource;
		}
	}

	public enum UploadFileType {
		Image, Video
	}

	public enum WalkThroughType {
		MainPage, Menu, ItemPage, ItemPageFavorite, ItemPageFavoritePressed
	}
	
}
