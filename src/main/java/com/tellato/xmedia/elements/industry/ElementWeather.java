/*
 * Holds one weather snapshot for a city, including current, minimum and maximum temperature,
 * humidity, conditions and icon, clouds, wind, pressure and recent rain, and prints them as
 * newline-separated "name:value" pairs. Every reading is kept as a String with an empty default,
 * so numbers stay in whatever format the producer wrote and callers must parse them themselves.
 */
package com.tellato.xmedia.elements.industry;

import java.io.Serializable;

public class ElementWeather implements Serializable {
	/**
	 * Pins the serialized form; keep it unchanged while the field set stays compatible, or
	 * snapshots serialized earlier will fail to load.
	 */
	public static final long serialVersionUID = -783972066520555180L;

	/** 获取天气时的时间 */
	public String weatherDate = "";

	/** 城市名 */
	public String cityName = "";

	/** 当前温度 */
	public String temperature = "";

	/** 最低温度 */
	public String temperatureMin = "";

	/** 最高温度 */
	public String temperatureMax = "";

	/** 湿度 */
	public String humidity = "";

	/** 天气 */
	public String weatherMain = "";

	/** 天气描述 */
	public String weatherDescription = "";

	/** 气象图标 */
	public String weatherIcon = "";

	/** 云 */
	public String clouds = "";

	/** 风速 */
	public String windSpeed = "";

	/** 风向 */
	public String windDirection = "";

	/** 大气压 */
	public String pressure = "";

	/** 最近3小时内的降雨量 */
	public String rain3h = "";

	/** 大气压，海平面 */
	public String seaLevel = "";

	/** 大气压，地面 */
	public String grndLevel = "";

	@Override
	public String toString() {
		// Writes sixteen lines in declaration order, and a field left at its empty default still
		// appears, as "name:" with nothing after the colon.
		StringBuffer sb = new StringBuffer();
		sb.append("weatherDate").append(":").append(weatherDate).append("\n");
		sb.append("cityName").append(":").append(cityName).append("\n");
		sb.append("temperature").append(":").append(temperature).append("\n");
		sb.append("temperatureMin").append(":").append(temperatureMin).append("\n");
		sb.append("temperatureMax").append(":").append(temperatureMax).append("\n");
		sb.append("humidity").append(":").append(humidity).append("\n");
		sb.append("weatherMain").append(":").append(weatherMain).append("\n");
		sb.append("weatherDescription").append(":").append(weatherDescription).append("\n");
		sb.append("weatherIcon").append(":").append(weatherIcon).append("\n");
		sb.append("clouds").append(":").append(clouds).append("\n");
		sb.append("windSpeed").append(":").append(windSpeed).append("\n");
		sb.append("windDirection").append(":").append(windDirection).append("\n");
		sb.append("pressure").append(":").append(pressure).append("\n");
		sb.append("rain3h").append(":").append(rain3h).append("\n");
		sb.append("seaLevel").append(":").append(seaLevel).append("\n");
		sb.append("grndLevel").append(":").append(grndLevel).append("\n");
		return sb.toString();
	}
}
