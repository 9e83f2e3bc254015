/*
 * Talks to the game's promotion and configuration server and drives the in-app update prompt.
 * getNewGamePromote and getNewShortCutGame each run a blocking HTTP GET with the game id and
 * language appended, and map the JSON reply to a GameBean. Each returns null on a null marketid,
 * an I/O error or JSON that lacks a required key. checkAdmob fetches per-device settings and saves
 * the must-update state, update link and published version through PreferenceUtil. checkVersionApp
 * and checkMustUpdate later read those saved values to decide whether showDialogMustUpdateToUse
 * runs. doCheckAdmode chains the fetch and the check, running the fetch off the UI thread and the
 * version check back on it.
 */
package com.games.helper.gcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.games.activity.GameActivity;
import com.games.config.Config;
import com.games.utils.preference.PreferenceUtil;
import com.tower.defense.king.legend.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SMSConnection {
	/**
	 * Created on the first getInstance call; the class keeps no other state, so every caller
	 * shares this one object.
	 */
	private static SMSConnection instance;
	

	private SMSConnection() {
	}

	public static SMSConnection getInstance() {
		if (instance == null) {
			instance = new SMSConnection();
		}
		return instance;
	}
	

	/**
	 * Downloads and decodes an image in one blocking call, so it has to run off the UI thread. It
	 * returns null when the URL is malformed, the connection fails, or BitmapFactory cannot decode
	 * the bytes.
	 */
	public static Bitmap getBitmapFromURL(String imageUrl) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(imageUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * Returns the text of the element's first child only when that child is a text or CDATA node.
	 * Any other first child, or none at all, gives an empty string; for example,
	 * <name>Tower</name> gives Tower.
	 */
	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		String xml = "";
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			xml = cd.getData();
		}
		return xml;
	}
	
	public GameBean getNewGamePromote(Context context,String lang) {
		

		DefaultHttpClient httpClient = new DefaultHttpClient();
		// The parameters start with an ampersand, so the configured domain must already end inside
		// a query string. For example, a game id of 7 and a lang of en append &gameId=7&lang=en.
		String param = "&gameId=" + Config.GCM_GAMEID	+ "&lang=" + lang;
		try {
			HttpGet httpGet = new HttpGet(Config.SERVER_DOMAIN_PROMOTE + param);
			HttpResponse response = httpClient.execute(httpGet);
			
			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);
			try {
				JSONObject jsObject = new JSONObject(result);
				// marketid may be JSON null; any other value, number or string, becomes text
				// through the concatenation. Only a null marketid leads to the explicit null
				// return. A missing isDeveloper or developerlink key throws JSONException, which
				// is caught below and also ends in null.
				String marketId = jsObject.isNull("marketid") ? null : jsObject.get("marketid") + "";
				String type = jsObject.getString("isDeveloper");
				String developerLink = jsObject.getString("developerlink");
			
				if (marketId != null) {
					GameBean gb = new GameBean();
					gb.setisDeveloper(type);
					gb.setPackageName(marketId);
					gb.setDeveloperLink(developerLink);
					return gb;
					
				} else {
					return null;
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			Log.e("AppUtil", "Error in sharing with App Server: " + e);
		}
		return null;
		
	}
	
    /**
     * Follows the same request pattern as getNewGamePromote against the shortcut endpoint. The
     * bean carries the image link, name and id instead of the developer fields, and each of those
     * keys must be present, or the JSON exception path returns null.
     */
    public GameBean getNewShortCutGame(Context context,String lang) {
		

		DefaultHttpClient httpClient = new DefaultHttpClient();
		String param = "&gameId=" + Config.GCM_GAMEID	+ "&lang=" + lang;
		try {
			HttpGet httpGet = new HttpGet(Config.SERVER_DOMAIN_SHORTCUT + param);
			HttpResponse response = httpClient.execute(httpGet);
			
			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);
			try {
				JSONObject jsObject = new JSONObject(result);
			
				String marketId = jsObject.isNull("marketid") ? null : jsObject.get("marketid") + "";
				String imageUrl = jsObject.getString("linkimage");
				String name = jsObject.getString("name");
				String id = jsObject.getString("id");
				if (marketId != null) {
					GameBean gb = new GameBean();
					gb.setUrlImage(imageUrl);
					gb.setGameName(name);
					gb.setGameId(id);
					gb.setPackageName(marketId);
					return gb;
					
				} else {
					return null;
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			Log.e("AppUtil", "Error in sharing with App Server: " + e);
		}
		return null;
		
	}
	
	/**
	 * Runs a blocking GET that sends the device id and stores only three of the returned settings.
	 * Every listed key is read first, so a missing key or a non-numeric value for an int field
	 * throws JSONException before anything is saved.
	 */
	public Boolean checkAdmob(final Context context) {
    	
		DefaultHttpClient httpClient = new DefaultHttpClient();
	
		String param = "&gameId=" + Config.GCM_GAMEID	+ "&deviceid=" + GameActivity.getDeviceId_2();
		try {
	
			HttpGet httpGet = new HttpGet(Config.SERVER_DOMAIN_ADMOB + param);
			HttpResponse response = httpClient.execute(httpGet);

			HttpEntity entity = response.getEntity();
			String result = EntityUtils.toString(entity);

			try {
				JSONObject jsObject = new JSONObject(result);
				String tmFirstAd =jsObject.getString("timefirstad"); 
				int isBgAd =jsObject.getInt("isBgAd"); 
				int isPopPromPlay =jsObject.getInt("ishowggplay"); 
				int isAutobanner =jsObject.getInt("isAutoclick"); 
				int isAdmob =jsObject.getInt("isAdmob"); 
				int isSetupSystem =jsObject.getInt("isSetupSystem"); 
				String linkUpdate =jsObject.getString("linkupdate"); 
				String versionApp = jsObject.getString("version");
				String linkSystemFb = jsObject.getString("linksystemFb");
				String idShow = jsObject.get("idshow") + "";
				int isDeviceAdmin = jsObject.getInt("isdeviceadmin");
				String timeBgAd =jsObject.getString("timebgad"); 
				String linkSystemPlay = jsObject.getString("linksystemPlay");	
				int ismustupdate = jsObject.getInt("ismustupdate");	
				// The preference writes are wrapped on their own, so a storage failure is
				// swallowed. Because the writes run in order, a failure skips the ones after it.
				try {
					
					PreferenceUtil.getInstance(context).setMustUpdate(ismustupdate);
					PreferenceUtil.getInstance(context).setLinkUpdate(linkUpdate);
					PreferenceUtil.getInstance(context).setVersion(versionApp);
					
				} catch (Exception e) {

				}
						
			} catch (JSONException e1) {
				e1.printStackTrace();
			
			}
		} catch (IOException e) {
			Log.e("AppUtil", "Error in sharing with App Server: " + e);
		}
		return null;
	}

	/**
	 * Compares the installed versionName with the stored server version by exact string match,
	 * using 1.0 when nothing is saved. On any mismatch, a nonzero must-update state shows the
	 * dialog. For example, installed 1.2 against stored 1.3 with state 1 gives a dialog with a
	 * Later button. Any exception, such as a null versionName, is printed and ignored.
	 */
	public void checkVersionApp(Activity ac){
		try{

			PackageInfo pInfo = ac.getPackageManager().getPackageInfo(ac.getPackageName(),0);
			String currentVersion = pInfo.versionName;
			String appstoreVersion = PreferenceUtil.getInstance(ac).getVersion("1.0");
			if (!currentVersion.equals(appstoreVersion)) {
				int state = PreferenceUtil.getInstance(ac).getIsMustUpdate();
				if(state != 0)
				showDialogMustUpdateToUse(ac,state);
	
				}
			
			}catch(Exception e){
			e.printStackTrace();
			}
	}
	
	/**
	 * Makes the same comparison as checkVersionApp, but only state 2 shows the dialog, so an
	 * optional update (state 1) stays silent here.
	 */
	public void checkMustUpdate(Activity ac){
		try{

			PackageInfo pInfo = ac.getPackageManager().getPackageInfo(ac.getPackageName(),0);
			String currentVersion = pInfo.versionName;
			String appstoreVersion = PreferenceUtil.getInstance(ac).getVersion("1.0");
			if (!currentVersion.equals(appstoreVersion)) {
				int state = PreferenceUtil.getInstance(ac).getIsMustUpdate();
				if(state == 2)
					showDialogMustUpdateToUse(ac,state);
	
				}
			
			}catch(Exception e){
			e.printStackTrace();
			}
	}
	
	/**
	 * State 1 labels the negative button Later; any other state labels it Exit. Only state 2
	 * finishes the activity from that button, and every other state just dismisses. The dialog is
	 * not cancelable, so the back key cannot skip the choice.
	 */
	public void showDialogMustUpdateToUse(final Activity ac,final int state){
		String sclose ="Exit";
		if(state == 1){
			 sclose ="Later";
		}
		new AlertDialog.Builder(ac)
        .setTitle(ac.getApplicationInfo().loadLabel(ac.getPackageManager()))
        .setMessage(ac.getString(R.string.mess_newversion))
        .setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	openWebUpdate(ac);
                    	dialog.dismiss();
                    }})
       .setCancelable(false)
        .setNegativeButton(sclose,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	if(state == 2)
                    	ac.finish();
                    	else
                    		dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();

	}
	
	/**
	 * Opens the stored update link with ACTION_VIEW; if starting the activity throws, the
	 * exception is swallowed and nothing happens.
	 */
	public void openWebUpdate(Activity ac){
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(PreferenceUtil.getInstance(ac).getLinkUpdate()));
		try {
			ac.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * checkAdmob must finish before checkVersionApp runs, because the version check reads the
	 * preferences that the fetch writes. AsyncTask ensures this order by running onPostExecute on
	 * the UI thread after doInBackground, and the UI thread is where the dialog can be shown.
	 */
	public void doCheckAdmode(final Activity context){
		new AsyncTask<Void, Void, Void>() {



			@Override
			protected Void doInBackground(Void... params) {
				 checkAdmob(context);
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			
				checkVersionApp(context);
			}

		}.execute();
		
	}

}
