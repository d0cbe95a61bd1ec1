package com.CalbeRio.backend;

//a picture with the day of the month it was taken on
public class User {
	private int day;
	private String image;

	public User(int day, String image) {
		this.day = day;
		this.image = image;
	}

	public int getday() {
		return day;
	}

	public String getimage() {
		return image;
	}
}
