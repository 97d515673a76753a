/*
 * Forwards four argument-free queries, for background music, room, weather and welcome data, to
 * one XMediaIndustryImp created in the constructor, and returns its result directly.
 */
package com.tellato.xmedia.acpi.industry;

import com.tellato.xmedia.elements.industry.ReturnIndustryElement;
import com.tellato.xmedia.requester.industry.XMediaIndustryImp;

public class APIXMediaIndustry {
	/**
	 * Public and set once in the constructor; every method reads it.
	 */
	public XMediaIndustryImp mIndustryImp;
	
	public APIXMediaIndustry(){
		mIndustryImp = new XMediaIndustryImp();
	}

	public ReturnIndustryElement getBackgroundMusic() {
		return mIndustryImp.getBackgroundMusic();
	}

	public ReturnIndustryElement getRoomInfo() {
		return mIndustryImp.getRoomInfo();
	}

	public ReturnIndustryElement getWeatherInfo() {
		return mIndustryImp.getWeatherInfo();
	}

	public ReturnIndustryElement getWelcomeInfo() {
		return mIndustryImp.getWelcomeInfo();
	}
}
