/*
 * Serializable account settings record holding login and contact data, billing and plan details,
 * feature switches, per-section counts, and screen positions and icons for the call,
 * tell-a-friend, online order and reservation buttons. The only non-string fields are the ints
 * isCallUs, isOnlineOrder, isTellAFriend, isTipCalCustom and GroupByMedia, and the booleans
 * callUsUserCheck1, TellAFriendUserCheck1, OrderNowUserCheck1 and GroupByCategory. Every other
 * field is a string initialized to "", so an unset value reads as an empty string, never null.
 */
package com.ixratro.sofia.objects;

import java.io.Serializable;

public class UserDetails extends BaseBusinessEntity implements Serializable {
	/**
	 * These three int switches have no initializer and so start at zero, the same value
	 * isTipCalCustom sets explicitly.
	 */
	public int isCallUs;
	public int isOnlineOrder;
	public int isTellAFriend;
	public String UserId = "";
	public String LoginId = "";
	public String EmailId = "";
	public String Password = "";
	public String ActiveStatus = "";
	public String BusinessName = "";
	public String BillingAddress = "";
	public String City = "";
	public String State = "";
	public String Zip = "";
	public String Contact = "";
	public String HomepageImg = "";
	public String CreditCardNumber = "";
	public String CardExpiry = "";
	public String CVSNo = "";
	public String ActivateUpdateTab = "";
	public String ActivationScreen = "";
	public String ReActivationScreen = "";
	public String AllowPush = "";
	public String OpenTable = "";
	public String InitialSetupFee = "";
	public String TotalDownloads = "";
	public String ReactivationFee = "";
	public String CustomGreeting = "";
	public String PlanDescription = "";
	public String TypeofApp = "";
	public String DefaultLocation = "";
	public String LogoImage = "";
	public String EventCalendarActive = "";
	public String sTellaFriend = "";
	public String nOrderStatus = "";
	public String nOrderLink = "";
	public String TipCal = "";
	public String HomeInfoImage = "";
	public String IsAddStaffMember = "";
	/**
	 * AlertsCount and the other *Count fields are text, so they need parsing before arithmetic,
	 * and Integer.parseInt on the empty default throws NumberFormatException.
	 */
	public String AlertsCount = "";
	public String IsLoyalty = "";
	public String IsEnroll = "";
	public String LoyaltyImage = "";
	public String LoyaltyDescription = "";
	public String DefaultImgName = "";
	public String tos = "";
	public String LoyalPhoneNumber = "";
	public String checkPhoneNum = "";
	public String memerInfo = "";
	public String IsCustomization = "";
	public String IsEnableThumbnail = "";
	public int isTipCalCustom = 0;
	public String HomeShakeViewtitle = "";
	public String ShakeViewtitle = "";
	public String RSSTitle = "";
	/**
	 * Button placement is kept as X and Y strings plus an icon name per button; CallusY is
	 * declared further down beside VersionNo, not next to CallusX.
	 */
	public String CallusX = "";
	public String CallusIcon = "";
	public String TellFriendX = "";
	public String TellFriendY = "";
	public String tellFriendIcon = "";
	public String OnlineOrderX = "";
	public String OnlineOrderY = "";
	public String OnlineOrderIcon = "";
	/**
	 * These primitive booleans default to false and cannot be null, unlike the string switches
	 * around them.
	 */
	public boolean callUsUserCheck1 = false;
	public boolean TellAFriendUserCheck1 = false;
	public boolean OrderNowUserCheck1 = false;
	/**
	 * GroupByMedia is an int while GroupByCategory is a boolean, so the two grouping switches are
	 * set and tested differently.
	 */
	public int GroupByMedia = 0;
	public boolean GroupByCategory = false;
	public String ServerDate = "";
	public String VersionNo = "";
	public String CallusY = "";
	public String TellAFriend = "";
	public String TermsOfService1 = "";
	public String ShakeViewPosition ="";
	public String IsRSS = "";
	public String MonthlyRate = "";
	public String nOrder = "";
	public String IsSocializer = "";
	public String IsInteractive = "";
	public String IsHomeInfoView = "";
	public String HomeInfoContent = "";
	public String EnrollLink = "";
	public String IsCheckPoints = "";
	public String CheckPointsLink = "";
	public String IsGiftCard = "";
	public String GiftCardLink = "";
	public String MemberInfo = "";
	public String MemberNumber = "";
	public String IsEnableDefaultImg = "";
	public String CategoryCount = "";
	public String LocationsCount = "";
	public String AnnouncementsCount = "";
	public String MediaCount = "";
	public String OffersCount = "";
	public String SocializerCount = "";
	public String RepeatBackGround = "";
	public String Gradient = "";
	public String DefaultView = "";
	public String IsTwitter = "";
	public String IsFacebook = "";
	public String IsITunes = "";
	public String IsYouTube = "";
	public String IsLinkedIn = "";
	public String IsRssFeed = "";
	public String IsAndroid = "";
	public String shake = "";
	public String IsFoursquare = "";
	public String isMediaManager = "";
	public String MemberName = "";
	public String IsLocationPhoto = "";
	public String IsReservationLink = "";
	/**
	 * Reservation link placement follows the same X, Y and icon pattern as the other buttons.
	 */
	public String ReservationLinkX = "";
    public String ReservationLinkY = "";
    public String ReservationLinkIcon = "";
}
