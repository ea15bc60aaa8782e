/*
 * Flat record for one location: address and phone, two sets of per-day opening time strings with
 * int flags beside them, links and social accounts, display options, coordinates and ordering
 * values. The constructor gives the fields non-null start values, empty strings, 0 or 0.0, with
 * the one exception noted at the String fields. LocationObjectComparator sorts these by the int
 * OrderNo, and LocationGroupObject collects them under a category name.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class LocationObject extends BaseBusinessEntity implements Serializable
{
	/**
	 * Times, counts and flags in this group are strings; the fields ending in 2 form a second
	 * start/end time set per day beside the first. TwitterLocator is the only String here the
	 * constructor leaves null.
	 */
	public String LocID, Street, City, State, Zip, Phone, MondayStartTime, MondayEndTime, TuesdayStartTime, TuesdayEndTime, WednesdayStartTime, WednesdayEndTime, ThursdayStartTime, ThursdayEndTime, FridayStartTime, FridayEndTime, SaturdayStartTime, SaturdayEndTime, SundayStartTime, SundayEndTime, LocationId, LocationName, WebSiteName, ReservationURL, LocationComment,
			bStatus1, ReadReviewYealp, ReadReviewYealpLink, ReadReviewsearch, ReadReviewSearchLink, ReservationType, MenuWebLink, DefaultWebSite, LocationHomeImage, MeetStaff, CatName, FridayStartTime2, LastSyncTime, GroupByCategory,
			OrderLink, Facebook, Twitter, Foursquare, TwitterSchedule, LatestTweet, Country, Currency, IsLocation1, Youtube,
			ServerDate,
			IsDeleted,
			Active,
			TwitterLocationName,
			MondayStartTime2, TuesdayStartTime2, TuesdayEndTime2, WednesdayStartTime2, WednesdayEndTime2, ThursdayStartTime2, ThursdayEndTime2, FridayEndTime2, SaturdayStartTime2, SaturdayEndTime2, SundayStartTime2, SundayEndTime2, MondayEndTime2, LocationsCount, DefaultHomeImage, Gradient, IsTitleBar1DefaultView, IsTitleBar1Gradient, IsTitleBar2DefaultView, IsTitleBar2Gradient, IsSelectedDefaultView, IsSelectedGradient, TwitterLocation, distence, CalenderWebsite, IsCalenderWebsite, TwitterLocator;

	/**
	 * Each day's start and end time string has an int Is... counterpart here, all set to 0 by the
	 * constructor; OrderNo is the key LocationObjectComparator compares.
	 */
	public int VideoAvailable, PhotoAvailable, CatOrder, isDirectToWebMenu1, IsPhoneAv, IsMondayStartTime, IsMondayEndTime, IsTuesdayStartTime, IsTuesdayEndTime, IsWednesdayStartTime, IsWednesdayEndTime, IsThursdayStartTime, IsThursdayEndTime, IsFridayStartTime, IsFridayEndTime, IsSaturdayStartTime, IsSaturdayEndTime, IsSundayStartTime, IsSundayEndTime, IsHour, GoDirect, isLocationClickable, isTwitterLocator, OrderNo;

	/**
	 * Boxed Double rather than double, so they can hold null; the constructor sets both to 0.0,
	 * and unboxing a null one later would throw NullPointerException.
	 */
	public Double Latitude, Longitude;

	public LocationObject()
	{
		super();

		// Assignments follow no strict field order, so checking coverage means matching names
		// rather than position; a String left out stays null.
		LocID = "";
		Street = "";
		City = "";
		State = "";
		Zip = "";
		Phone = "";
		MondayStartTime = "";
		MondayEndTime = "";
		TuesdayStartTime = "";
		TuesdayEndTime = "";
		WednesdayStartTime = "";
		WednesdayEndTime = "";
		ThursdayStartTime = "";
		ThursdayEndTime = "";
		FridayStartTime = "";
		FridayEndTime = "";
		SaturdayStartTime = "";
		SaturdayEndTime = "";
		SundayStartTime = "";
		SundayEndTime = "";
		LocationId = "";
		LocationName = "";
		WebSiteName = "";
		ReservationURL = "";
		LocationComment = "";
		bStatus1 = "";
		ReadReviewYealp = "";
		ReadReviewYealpLink = "";
		ReadReviewsearch = "";
		ReadReviewSearchLink = "";
		ReservationType = "";
		MenuWebLink = "";
		DefaultWebSite = "";
		LocationHomeImage = "";
		MeetStaff = "";
		CatName = "";
		FridayStartTime2 = "";
		LastSyncTime = "";
		GroupByCategory = "";
		CatOrder = 0;
		isDirectToWebMenu1 = 0;
		OrderLink = "";
		Facebook = "";
		Twitter = "";
		Foursquare = "";
		TwitterSchedule = "";
		LatestTweet = "";
		Country = "";
		Currency = "";
		IsLocation1 = "";
		Youtube = "";
		ServerDate = "";
		IsDeleted = "";
		Active = "";
		// OrderNo starts at 0, so under LocationObjectComparator an unset location sorts before
		// any with a positive OrderNo.
		OrderNo = 0;
		Latitude = 0.0;
		Longitude = 0.0;
		TwitterLocationName = "";
		MondayStartTime2 = "";
		TuesdayStartTime2 = "";
		TuesdayEndTime2 = "";
		WednesdayStartTime2 = "";
		WednesdayEndTime2 = "";
		ThursdayStartTime2 = "";
		ThursdayEndTime2 = "";
		FridayEndTime2 = "";
		SaturdayStartTime2 = "";
		SaturdayEndTime2 = "";
		SundayStartTime2 = "";
		SundayEndTime2 = "";
		MondayEndTime2 = "";
		LocationsCount = "";
		DefaultHomeImage = "";
		Gradient = "";
		IsTitleBar1DefaultView = "";
		IsTitleBar1Gradient = "";
		IsTitleBar2DefaultView = "";
		IsTitleBar2Gradient = "";
		IsSelectedDefaultView = "";
		IsSelectedGradient = "";
		VideoAvailable = 0;
		PhotoAvailable = 0;
		TwitterLocation = "";
		IsPhoneAv = 0;
		IsMondayStartTime = 0;
		IsMondayEndTime = 0;
		IsTuesdayStartTime = 0;
		IsTuesdayEndTime = 0;
		IsWednesdayStartTime = 0;
		IsWednesdayEndTime = 0;
		IsThursdayStartTime = 0;
		IsThursdayEndTime = 0;
		IsFridayStartTime = 0;
		IsFridayEndTime = 0;
		IsSaturdayStartTime = 0;
		IsSaturdayEndTime = 0;
		IsSundayStartTime = 0;
		IsSundayEndTime = 0;
		distence = "";
		IsHour = 0;
		CalenderWebsite = "";
		IsCalenderWebsite = "";
		GoDirect = 0;
		isLocationClickable = 0;
		isTwitterLocator = 0;

	}
}
