package net.ixvino.artisdk.api;

public enum AMEventType {

	EVT_INIT_COMPLETE (1),
	EVT_PAUSE_REQUEST (2),
	EVT_RESUME_REQUEST (3),
	EVT_AD_SHOW (4),
	EVT_AD_HIDE (5),
	EVT_AD_CLICK (6),
	EVT_LINEAR_AD_START (7),
	EVT_LINEAR_AD_PAUSE (8),
	EVT_LINEAR_AD_RESUME (9),
	EVT_LINEAR_AD_STOP (10),
	EVT_SESSION_END (11),
	
	EVT_AD_MISSED (12),
	EVT_ERROR (13),

	EVT_AD_SCREEN_TOUCH_DOWN (14),
	EVT_AD_SCREEN_TOUCH_UP (15);

	private int value;

	AMEventType(int value) {
		this.value = value;
	}

	public int getIntValue() {
		return this.value;
	}

	public static AMEventType getIntValue(String eventName) {
		
		if (eventName != null) {
			if (eventName.equalsIgnoreCase("onInitComplete"))
				return EVT_INIT_COMPLETE;
			else if (eventName.equalsIgnoreCase("onPauseRequest"))
				return EVT_PAUSE_REQUEST;
			else if (eventName.equalsIgnoreCase("onResumeRequest"))
				return EVT_RESUME_REQUEST;
			else if (eventName.equalsIgnoreCase("onAdShow"))
				return EVT_AD_SHOW;
			else if (eventName.equalsIgnoreCase("onAdHide"))
				return EVT_AD_HIDE;
			else if (eventName.equalsIgnoreCase("onClickAd"))
				return EVT_AD_CLICK;
			else if (eventName.equalsIgnoreCase("onLinearStart"))
				return EVT_LINEAR_AD_START;
			else if (eventName.equalsIgnoreCase("onLinearPause"))
				return EVT_LINEAR_AD_PAUSE;
			else if (eventName.equalsIgnoreCase("onLinearResume"))
				return EVT_LINEAR_AD_RESUME;
			else if (eventName.equalsIgnoreCase("onLinearStop"))
				return EVT_LINEAR_AD_STOP;
			else if (eventName.equalsIgnoreCase("onSessionEnd"))
				return EVT_SESSION_END;
			else if (eventName.equalsIgnoreCase("onAdMissed"))
				return EVT_AD_MISSED;
			else if (eventName.equalsIgnoreCase("error"))
				return EVT_ERROR;
			else if (eventName.equalsIgnoreCase("onAdScreenTouchDown"))
				return EVT_AD_SCREEN_TOUCH_DOWN;
			else if (eventName.equalsIgnoreCase("onAdScreenTouchUp"))
				return EVT_AD_SCREEN_TOUCH_UP;
			else 
				return EVT_ERROR;
			
		}
		
		return EVT_ERROR;
	}

	public static String getStringValue(AMEventType eventName) {

		switch (eventName) {
		case EVT_INIT_COMPLETE:
			return "onInitComplete";
		case EVT_PAUSE_REQUEST:
			return "onPauseRequest";
		case EVT_RESUME_REQUEST:
			return "onResumeRequest";
		case EVT_AD_SHOW:
			return "onAdShow";
		case EVT_AD_HIDE:
			return "onAdHide";
		case EVT_AD_CLICK:
			return "onClickAd";
		case EVT_LINEAR_AD_START:
			return "onLinearStart";
		case EVT_LINEAR_AD_PAUSE:
			return "onLinearPause";
		case EVT_LINEAR_AD_RESUME:
			return "onLinearResume";
		case EVT_LINEAR_AD_STOP:
			return "onLinearStop";
		case EVT_SESSION_END:
			return "onSessionEnd";
		case EVT_AD_MISSED:
			return "onAdMissed";
		case EVT_ERROR:
			return "error";
		case EVT_AD_SCREEN_TOUCH_DOWN:
			return "onAdScreenTouchDown";
		case EVT_AD_SCREEN_TOUCH_UP:
			return "onAdScreenTouchUp";

		default:
			return "error";
		}
	}

}
