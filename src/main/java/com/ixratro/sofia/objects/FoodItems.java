/*
 * Flat record for one food item that gathers in one object its basic details, nutrition values,
 * prices and price labels, contact and link fields, menu and location placement, four numbered
 * choice and add-on groups, keyword and category links, and review fields. Nearly every value is a
 * String; the constructor sets each String field to an empty string, while the int fields and the
 * two vectors keep Java defaults. Callers read and write the fields directly, with no getters or
 * validation.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;
import java.util.Vector;

public class FoodItems extends BaseBusinessEntity implements Serializable
{
	/**
	 * Prices, nutrition amounts and counts are held as strings, so arithmetic or comparison needs
	 * parsing by the caller, and the starting empty string fails to parse as a number.
	 */
	public String ItemId, DefaultPrice, ItemName, IsActive, ItemImageName, Description, VideoPath, RateCount,
			Iron, Calcium, VitaminC, VitaminA, Protein, Sugars, DietaryFiber, TotalCarbohydrate, Sodium, Cholesterol, TransFat, SaturatedFat, TotalFat, CaloriesFromFat,
			Calories, ServingSize, NutritionStatus, bStatus, thumbCount, IsSignature, Price1, Price2, Price3, PriceLabel1, PriceLabel2, PriceLabel3, ItemChoice, PhoneNumber, Email, WebLinkURL,
			GoDirectToLink, EmailAddress, WikiIds, Ingrediant, MenuTypeId, MenuCatId, MenuStatus, KeywordId,
			OrderNo, VideoThumb, IsNutrition, ThumbsCount, FoodItemPairedId, UsersReviews, Status, Phone, MoreInfo, LocationId, MyLocationId, FoodLocationId, LocSpecialPrice2, LocSpecialPrice3, LocSpecialPrice, LocStatus, FoodItemId, RequiredChoice1, RequiredChoice2, OptionalAddOns, IncludedAddOns, RequiredChoice1Price, RequiredChoice2Price, ItemComments,
			ReqChoiceOne1Name, ReqChoiceOne1Price, ReqChoiceOne2Name, ReqChoiceOne2Price, ReqChoiceOne3Name, ReqChoiceOne3Price, ReqChoiceOne4Name, ReqChoiceOne4Price, ReqChoiceOne5Name, ReqChoiceOne5Price, ReqChoiceOne6Name, ReqChoiceOne6Price, ReqChoiceOne7Name, ReqChoiceOne7Price, ReqChoiceOne8Name, ReqChoiceOne8Price, ReqChoiceOne9Name, ReqChoiceOne9Price, ReqChoiceOne10Name, ReqChoiceOne10Price, ReqChoiceTwo1Name, ReqChoiceTwo1Price, ReqChoiceTwo2Name, ReqChoiceTwo2Price, ReqChoiceTwo3Name, ReqChoiceTwo3Price, ReqChoiceTwo4Name, ReqChoiceTwo4Price, ReqChoiceTwo5Name, ReqChoiceTwo5Price, ReqChoiceTwo6Name, ReqChoiceTwo6Price, ReqChoiceTwo7Name, ReqChoiceTwo7Price, ReqChoiceTwo8Name, eqChoiceTwo8Price, ReqChoiceTwo9Name, ReqChoiceTwo9Price, ReqChoiceTwo10Name, ReqChoiceTwo10Price, OptionalAddOn1Name, OptionalAddOn1Price, OptionalAddOn2Name, OptionalAddOn2Price, OptionalAddOn3Name, OptionalAddOn3Price, OptionalAddOn4Name, OptionalAddOn4Price, OptionalAddOn5Name, OptionalAddOn5Price, OptionalAddOn6Name, OptionalAddOn6Price, OptionalAddOn7Name, OptionalAddOn7Price, OptionalAddOn8Name, OptionalAddOn8Price, OptionalAddOn9Name, OptionalAddOn9Price, OptionalAddOn10Name, OptionalAddOn10Price, IncludedAddOn1Name, IncludedAddOn1Price, IncludedAddOn2Name, IncludedAddOn2Price, IncludedAddOn3Name, IncludedAddOn3Price, IncludedAddOn4Name, IncludedAddOn4Price, IncludedAddOn5Name, ncludedAddOn5Price, IncludedAddOn6Name, IncludedAddOn6Price, IncludedAddOn7Name, IncludedAddOn7Price, ncludedAddOn8Name, IncludedAddOn8Price, IncludedAddOn9Name, IncludedAddOn9Price, IncludedAddOn10Name, IncludedAddOn10Price, Igrediant, MenuId, MenuTypeCatId, keywordId, MenukeywordId, keyStatus, FoodItemsReview, ReviewId, kiPhoneUserName, kiPhoneUserEmailID, kFoodItemReview, kReviewStar, kReviewDate, kReviewStatus, kIsAnonymous, kStatus;

	/**
	 * These ints are not set in the constructor and so start at 0. orderNo is separate from the
	 * String OrderNo above because Java names are case-sensitive; KeywordId and keywordId are
	 * likewise two distinct Strings.
	 */
	public int IsMoreInfo, MenuItem, MenuNote, WebLink, orderNo;

	/**
	 * Neither vector is created by the constructor, so both are null until a caller assigns one,
	 * and calling add on them first throws NullPointerException.
	 */
	public Vector<keywordItemRelation> vectKeywordId;
	/**
	 * The String field MenuTypeCatId shares its name with the class used here; in this type
	 * argument the name resolves to the class, and in an expression it resolves to the field.
	 */
	public Vector<MenuTypeCatId> vectMenuTypeCatId;
	
	/**
	 * Resetting each String to "" lets callers use equals or length without a null check; only the
	 * String fields are covered.
	 */
	public FoodItems()
	{
		super();

		ItemId = "";
		DefaultPrice = "";
		ItemName = "";
		IsActive = "";
		ItemImageName = "";
		Description = "";
		VideoPath = "";
		RateCount = "";
		Iron = "";
		Calcium = "";
		VitaminC = "";
		VitaminA = "";
		Protein = "";
		Sugars = "";
		DietaryFiber = "";
		TotalCarbohydrate = "";
		Sodium = "";
		Cholesterol = "";
		TransFat = "";
		SaturatedFat = "";
		TotalFat = "";
		CaloriesFromFat = "";
		Calories = "";
		ServingSize = "";
		NutritionStatus = "";
		bStatus = "";
		thumbCount = "";
		IsSignature = "";
		Price1 = "";
		Price2 = "";
		Price3 = "";
		PriceLabel1 = "";
		PriceLabel2 = "";
		PriceLabel3 = "";
		ItemChoice = "";
		PhoneNumber = "";
		Email = "";
		WebLinkURL = "";
		GoDirectToLink = "";
		EmailAddress = "";
		WikiIds = "";
		Ingrediant = "";
		MenuTypeId = "";
		MenuCatId = "";
		MenuStatus = "";
		KeywordId = "";
		OrderNo = "";
		VideoThumb = "";
		IsNutrition = "";
		ThumbsCount = "";
		FoodItemPairedId = "";
		UsersReviews = "";
		Status = "";
		Phone = "";
		MoreInfo = "";
		LocationId = "";
		MyLocationId = "";
		FoodLocationId = "";
		LocSpecialPrice2 = "";
		LocSpecialPrice3 = "";
		LocSpecialPrice = "";
		LocStatus = "";
		FoodItemId = "";
		RequiredChoice1 = "";
		RequiredChoice2 = "";
		OptionalAddOns = "";
		IncludedAddOns = "";
		RequiredChoice1Price = "";
		RequiredChoice2Price = "";
		ItemComments = "";

		// Each choice or add-on group holds up to ten Name/Price pairs in numbered fields rather
		// than arrays, so there is no index to loop over.
		ReqChoiceOne1Name = "";
		ReqChoiceOne1Price = "";
		ReqChoiceOne2Name = "";
		ReqChoiceOne2Price = "";
		ReqChoiceOne3Name = "";
		ReqChoiceOne3Price = "";
		ReqChoiceOne4Name = "";
		ReqChoiceOne4Price = "";
		ReqChoiceOne5Name = "";
		ReqChoiceOne5Price = "";
		ReqChoiceOne6Name = "";
		ReqChoiceOne6Price = "";
		ReqChoiceOne7Name = "";
		ReqChoiceOne7Price = "";
		ReqChoiceOne8Name = "";
		ReqChoiceOne8Price = "";
		ReqChoiceOne9Name = "";
		ReqChoiceOne9Price = "";
		ReqChoiceOne10Name = "";
		ReqChoiceOne10Price = "";

		// Second required-choice group, ten Name/Price pairs laid out like the first.
		ReqChoiceTwo1Name = "";
		ReqChoiceTwo1Price = "";
		ReqChoiceTwo2Name = "";
		ReqChoiceTwo2Price = "";
		ReqChoiceTwo3Name = "";
		ReqChoiceTwo3Price = "";
		ReqChoiceTwo4Name = "";
		ReqChoiceTwo4Price = "";
		ReqChoiceTwo5Name = "";
		ReqChoiceTwo5Price = "";
		ReqChoiceTwo6Name = "";
		ReqChoiceTwo6Price = "";
		ReqChoiceTwo7Name = "";
		ReqChoiceTwo7Price = "";
		ReqChoiceTwo8Name = "";
		eqChoiceTwo8Price = "";
		ReqChoiceTwo9Name = "";
		ReqChoiceTwo9Price = "";
		ReqChoiceTwo10Name = "";
		ReqChoiceTwo10Price = "";

		// Optional add-on group with the same ten numbered Name/Price pairs.
		OptionalAddOn1Name = "";
		OptionalAddOn1Price = "";
		OptionalAddOn2Name = "";
		OptionalAddOn2Price = "";
		OptionalAddOn3Name = "";
		OptionalAddOn3Price = "";
		OptionalAddOn4Name = "";
		OptionalAddOn4Price = "";
		OptionalAddOn5Name = "";
		OptionalAddOn5Price = "";
		OptionalAddOn6Name = "";
		OptionalAddOn6Price = "";
		OptionalAddOn7Name = "";
		OptionalAddOn7Price = "";
		OptionalAddOn8Name = "";
		OptionalAddOn8Price = "";
		OptionalAddOn9Name = "";
		OptionalAddOn9Price = "";
		OptionalAddOn10Name = "";
		OptionalAddOn10Price = "";

		// Included add-on group, again ten numbered Name/Price pairs; with the three groups above
		// this makes eighty strings.
		IncludedAddOn1Name = "";
		IncludedAddOn1Price = "";
		IncludedAddOn2Name = "";
		IncludedAddOn2Price = "";
		IncludedAddOn3Name = "";
		IncludedAddOn3Price = "";
		IncludedAddOn4Name = "";
		IncludedAddOn4Price = "";
		IncludedAddOn5Name = "";
		ncludedAddOn5Price = "";
		IncludedAddOn6Name = "";
		IncludedAddOn6Price = "";
		IncludedAddOn7Name = "";
		IncludedAddOn7Price = "";
		ncludedAddOn8Name = "";
		IncludedAddOn8Price = "";
		IncludedAddOn9Name = "";
		IncludedAddOn9Price = "";
		IncludedAddOn10Name = "";
		IncludedAddOn10Price = "";

		// Menu, keyword and review fields, the last group the constructor empties.
		Igrediant = "";
		MenuId = "";
		MenuTypeCatId = "";
		keywordId = "";
		MenukeywordId = "";
		keyStatus = "";
		FoodItemsReview = "";
		ReviewId = "";
		kiPhoneUserName = "";
		kiPhoneUserEmailID = "";
		kFoodItemReview = "";
		kReviewStar = "";
		kReviewDate = "";
		kReviewStatus = "";
		kIsAnonymous = "";
		kStatus = "";
	}
}
