/*
 * Sends the game's ad requests (full-screen, rewarded gift, native, banner) to one of four network
 * helpers picked by an int type, and passes their results back to native code. Load and show
 * requests hop onto the UI thread with runOnUiThread. Result callbacks (javaOnshow*) hop onto the
 * GL thread before calling the native onShow* methods. The singleton's typeShow and stateShow are
 * state shared with the network helpers: showAdFull and showGift reset them, and a helper such as
 * ChartboostHelper raises stateShow and reads typeShow when an ad closes. init must run after
 * GameActivity.appActivity is set and before any show.
 */
package com.games.helper.ads;

import android.os.Handler;

import com.games.activity.GameActivity;
import com.google.android.gms.ads.MobileAds;

public class AdsHelper
{
	public static final boolean ENABLE_ADMODE = true;
	public static final boolean ENABLE_FB = true;
	public static final boolean ENABLE_UNITY = true;
	public static final boolean ENABLE_CHARTBOOST = true;
	/**
	 * Created lazily by getInstance; the static methods reach the shared fields through it.
	 */
	private static  AdsHelper mInstance =null;
	/**
	 * Read when this class is first initialised and again on each getInstance, so a recreated
	 * activity gets the results. GameActivity.appActivity must already be set by then, or every
	 * call below that uses mActivity fails.
	 */
	private  static  GameActivity mActivity = GameActivity.appActivity;


	/**
	 * Result codes passed as the state argument of the javaOnshow* and native onShow* callbacks.
	 * Their numeric order is not the order of events: completed is 5 and not completed is 4.
	 */
	public static final int ADS_S_LOADFAIL = 0;
	public static final int ADS_S_LOAD_OK =1;
	public static final int ADS_S_WILL_SHOW =2;
	public static final int ADS_S_DID_CLICK =3;
	public static final int ADS_S_COM =5;
	public static final int ADS_S_NOT_COM = 4;
	public static final int ADS_S_WILL_DIS = 6;
	public static final int ADS_S_DID_DIS = 7;
	public static final int ADS_S_START_FAIL = 8;

	public static final int ADS_TYPE_ADMODE = 0;
	public static final int ADS_TYPE_FB = 1;
	public static final int ADS_TYPE_UNITY = 2;
	public static final int ADS_TYPE_CHARTBOOST = 3;

	/**
	 * Only read in the code shown, so showBanner takes the ADS_TYPE_ADMODE branch while it holds
	 * its initial 0.
	 */
	private static int mAdsTypeBanner = 0;


	public static final int mTypeShowGift =0;
	public static final int mTypeShowFull = 1;

	/**
	 * Records the last showBanner or hideBanner request, not whether a network's banner is
	 * actually visible; isSHowbanner asks the networks for that.
	 */
	public boolean isShowBanner = false;
	// 1 while a gift (rewarded) ad is being shown, 0 otherwise
	public int typeShow = 0;
	/**
	 * Result of the current full or gift show. Every show starts it at ADS_S_LOADFAIL, and a
	 * network helper raises it, for example to ADS_S_COM once a rewarded video completes.
	 */
	public int stateShow = ADS_S_LOADFAIL;




	private AdsHelper()
	{

	}
	public static AdsHelper getInstance()
	{
		// Refreshed on every call, so a recreated activity replaces the one read at class load.
		mActivity = GameActivity.appActivity;
		if(mInstance==null)
		{
			mInstance = new AdsHelper();
		}
		return mInstance;
	}


	/**
	 * The ids are stored in each network singleton before any SDK is initialised, because
	 * ChartboostHelper.init reads AppID and AppSignId from its fields.
	 */
	public static void init(String adappid ,String adbn,String adnt,String adfull,String adgift,String fbbn,String fbnat,String fbfull,String unityid,String cbid,String cbsign)
	{

			Admode.getInstance().AppId = adappid;
			Admode.getInstance().BannerId = adbn;
			Admode.getInstance().NativeId = adnt;
			Admode.getInstance().FullId = adfull;
			Admode.getInstance().GiftId = adgift;


			FBAds.getInstance().BannerId = fbbn;
			FBAds.getInstance().NativeId = fbnat;
			FBAds.getInstance().FullId = fbfull;

			UnityAdsHeler.getInstance();
			UnityAdsHeler.AppId = unityid;
			ChartboostHelper.getInstance().AppID = cbid;
			ChartboostHelper.getInstance().AppSignId = cbsign;

			if(ENABLE_ADMODE) {
				MobileAds.initialize(mActivity.getApplicationContext(), Admode.getInstance().AppId);
			}
		if (ENABLE_UNITY)
		{
			UnityAdsHeler.getInstance().init();
		}
		if(ENABLE_CHARTBOOST)
		{
			ChartboostHelper.getInstance().init();
		}

	}



	/**
	 * Only AdMob and Facebook have a preload step; any other type posts a Runnable that does
	 * nothing.
	 */
	public static void loadFullIfNeed(final int ftype)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				switch (ftype)
				{
					case ADS_TYPE_ADMODE:
					{
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().loadFullIfNeed();
						}
						break;
					}
					case ADS_TYPE_FB:
					{
						if(ENABLE_FB)
						{
							FBAds.getInstance().loadFullIfNeed();

						}
						break;
					}
				}
			}
		});

	}
	public static void loadGiftIfNeed(final int ftype)
	{

	}
	/**
	 * As with loadFullIfNeed, types other than AdMob and Facebook are ignored.
	 */
	public static void loadNativeIfNeed(final int ftype)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				switch (ftype)
				{
					case ADS_TYPE_ADMODE:
					{
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().loadNativeIfNeed();
						}
						break;
					}
					case ADS_TYPE_FB:
					{
						if(ENABLE_FB)
						{
							FBAds.getInstance().loadNativeIfNeed();
						}
						break;
					}
				}
			}
		});

	}

	public static void showAdFull(final int type, final boolean isShowStart)
	{
		// Reset on the caller's thread before the show is posted, so callbacks from this show
		// never see the state left by an earlier one.
		getInstance().typeShow = 0;
		getInstance().stateShow = ADS_S_LOADFAIL;
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				switch (type) {
					case ADS_TYPE_ADMODE: {
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().showFull(isShowStart);
						}

						break;
					}
					case ADS_TYPE_FB:
					{
						if(ENABLE_FB)
						{
							FBAds.getInstance().showFull(isShowStart);
						}

						break;
					}
					case ADS_TYPE_UNITY:
					{
						if(ENABLE_UNITY)
						{
							UnityAdsHeler.getInstance().showVideo();
						}
						break;
					}
					case ADS_TYPE_CHARTBOOST:
						if(ENABLE_CHARTBOOST)
						{
							ChartboostHelper.getInstance().showInterstitial();
						}
						break;
					// An unknown type falls back to AdMob rather than being ignored.
					default:
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().showFull(isShowStart);
						}
						break;
				}
			}
				});
		}


	/**
	 * Asks AdMob, Chartboost, Facebook and Unity in that order and stops at the first that is
	 * ready. True only means some enabled network is ready, not the one a later showGift(type)
	 * will use.
	 */
	public static boolean isGiftForShow()
	{
		boolean ready = false;
		if(ENABLE_ADMODE)
		{
			ready = Admode.getInstance().isGiftForShow();
		}

		if(!ready)
		{
			if(ENABLE_CHARTBOOST)
			{
				ready = ChartboostHelper.getInstance().isGiftForShow();
			}
		}


		if(!ready)
		{
			if(ENABLE_FB)
			{
				ready = FBAds.getInstance().isGiftForShow();
			}
		}


		if(!ready)
		{
			if(ENABLE_UNITY)
			{
				ready = UnityAdsHeler.getInstance().isGiftForShow();
			}
		}

		return ready;
	}
		public static void showGift(final int type)
	{
		// 1 marks a gift, so a network's close handler reports the result through javaOnshowGift
		// instead of dropping it.
		getInstance().typeShow = 1;
		getInstance().stateShow = ADS_S_LOADFAIL;
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				switch (type) {
					case ADS_TYPE_ADMODE: {
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().showgift();
						}

						break;
					}
					case ADS_TYPE_FB:
					{
						if(ENABLE_FB)
						{
							FBAds.getInstance().showGift();
						}

						break;
					}
					case ADS_TYPE_UNITY:
					{
						if(ENABLE_UNITY)
						{
							UnityAdsHeler.getInstance().showGift();
						}
						break;
					}
					case ADS_TYPE_CHARTBOOST:
						if(ENABLE_CHARTBOOST)
						{
							ChartboostHelper.getInstance().showGift();
						}
						break;
					default:
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().showgift();
						}
						break;
				}
			}
		});
	}


	/**
	 * posy is passed through to the network; unknown types do nothing.
	 */
	public static void showNative(final int type,final int posy)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				switch (type) {
					case ADS_TYPE_ADMODE: {
						if(ENABLE_ADMODE)
						{
							Admode.getInstance().showNative(posy);
						}
						break;
					}
					case ADS_TYPE_FB: {
						if(ENABLE_FB)
						{
							FBAds.getInstance().showNative(posy);
						}
						break;
					}

						default:
						break;
					}
				}
			});
		}

	public static void hideNative()
	{
		// Hides on both networks, whichever one showed the native ad.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if(ENABLE_ADMODE)
				{
					Admode.getInstance().hideNative();
				}
				if(ENABLE_FB)
				{
					FBAds.getInstance().hideNative();
				}
			}
		});

	}



	/**
	 * gravity 0 means top, and any other value means bottom. Unlike the other show methods, this
	 * one runs on the caller's thread.
	 */
	public static void showBanner(int gravity)
	{
		getInstance().isShowBanner = true;
		if(gravity==0)//top
		{
			if(mAdsTypeBanner==ADS_TYPE_ADMODE)
			{
				if(ENABLE_ADMODE)
				{
					Admode.getInstance().showBannerTop();
				}
			}
			else
			{
				if(ENABLE_FB)
				{
					FBAds.getInstance().showBannerTop();
				}
			}
		}
		else
		{
			if(mAdsTypeBanner==ADS_TYPE_ADMODE)
			{
				if(ENABLE_ADMODE)
				{
					Admode.getInstance().showBanerBottom();
				}
			}
			else
			{
				if(ENABLE_FB)
				{
					FBAds.getInstance().showBanerBottom();
				}
			}
		}
	}

	public static void hideBanner()
	{
		getInstance().isShowBanner = false;
		if(ENABLE_ADMODE)
		{
			Admode.getInstance().hideBanner();
		}

		if(ENABLE_FB)
		{
			FBAds.getInstance().hideBanner();
		}
	}
	/**
	 * True if either network reports a banner. Facebook is asked first, and AdMob only when
	 * Facebook says no.
	 */
	public static boolean isSHowbanner()
	{
		boolean shown = false;
		if(ENABLE_FB)
		{
			shown = FBAds.getInstance().isSHowbanner();
		}

		if(!shown && ENABLE_ADMODE)
		{
			shown = Admode.getInstance().isSHowbanner();
		}

		return shown;
	}
	public static int getHeightBanner()
	{
		// Always uses the AdMob banner height, whichever network shows the banner.
		return Admode.getInstance().getHeightBanner();
	}

	public void javaOnshowFull( final int state,final int type)
	{
		// Called by the network helpers from their own threads; the native callback always runs on
		// the GL thread.
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onShowFull(state,type);
			}
		});
	}


	public void javaOnshowGift(final int state,final int type)
	{
		// A completed gift is delivered after a 50 ms delay on the main looper and then on the GL
		// thread. Every other state goes straight to the GL thread.
		if(state==ADS_S_COM) {
			Handler h = new Handler(mActivity.getMainLooper());
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					mActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							onShowGift(state, type);
						}
					});
				}
			},50);
		}
		else
		{
			mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onShowGift(state, type);
				}
			});
		}

	}

	public void javaOnshowNative( final int state,final int type)
	{
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onShowNative(state,type);
			}
		});
	}
	public void javaOnshowBanner( final int state,final int type)
	{
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onShowBanner(state,type);
			}
		});
	}

	/**
	 * Implemented in the app's native library. enableAds is not called in this class.
	 */
	public native void enableAds(int state);
	public native void onShowFull(int state,int typeAds);
	public native void onShowNative(int state,int typeAds);
	public native void onShowBanner(int state,int typeAds);
	public native void onShowGift(int state,int typeAds);



}
