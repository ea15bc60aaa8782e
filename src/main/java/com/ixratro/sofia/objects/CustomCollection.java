/*
 * Holds app theming values: color fields as hex strings with preset defaults, and bar image fields
 * that start empty.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class CustomCollection extends BaseBusinessEntity implements Serializable
{
	// Color :-
	public String	HomeScreen, BGColor, Seperator, LargeDivide, MainLabel, BannerText, DivideBarText, LineSeparator, ListText, ListNoteText, FontStyle;

	// Bar Img
	public String	ImgHome, ImgInfo, ImgSettings, ImgMListView, ImgMItemDetails, ImgMItemDetailsHeader, ImgMUserFaver, ImgMItemSearch, ImgOffers, ImgLocationsList, ImgLocationsDetails;

	public CustomCollection()
	{
		super();

		// The color fields start at fixed hex values rather than empty, while Seperator and
		// FontStyle are the two in this group that start as empty strings.
		HomeScreen = "#000000";
		BGColor = "#000000";
		Seperator = "";
		LargeDivide = "#565757";
		MainLabel = "#ffffff";
		BannerText = "#ffffff";
		DivideBarText = "#ffffff";
		LineSeparator = "#ffffff";
		ListText = "#ffffff";
		ListNoteText = "#ffffff";
		FontStyle = "";

		// Each bar image field starts as an empty string, so none is null before assignment.
		ImgHome = "";
		ImgInfo = "";
		ImgSettings = "";
		ImgMListView = "";
		ImgMItemDetails = "";
		ImgMItemDetailsHeader = "";
		ImgMUserFaver = "";
		ImgMItemSearch = "";
		ImgOffers = "";
		ImgLocationsList = "";
		ImgLocationsDetails = "";
	}
}
