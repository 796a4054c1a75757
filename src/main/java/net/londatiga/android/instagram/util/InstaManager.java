/*
 * Queries the Instagram REST API for the session's account and turns the JSON replies into user
 * sets, a relationship, or rankings of who liked or commented most and which recent images got
 * most likes. Plain GET URLs embed the access token and go through getCachedHtml, which keeps each
 * successful body by URL. The ranking methods fetch recent media through InstagramRequest, then
 * run one likes or comments request per item on a 20-thread pool, tally per User in a shared
 * synchronized map and sort the tallies. Each Async method runs on a new thread and posts its
 * result, null on failure, to the Activity's UI thread.
 */
package net.londatiga.android.instagram.util;

import android.app.Activity;

import com.dallalin.android.topcommenters.TopCommentersResultCallback;
import com.dallalin.android.topimages.TopMediaResultCallback;
import com.dallalin.android.toplikers.TopLikersResultCallback;
import com.dallalin.android.utils.NetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.londatiga.android.instagram.InstagramRequest;
import net.londatiga.android.instagram.InstagramSession;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InstaManager {
	public static int RATING_LIST_TOP_LIKERS_SIZE = 6;
	/**
	 * Response bodies keyed by the full request URL, token included. The synchronized wrapper lets
	 * pool threads read and store concurrently, and nothing in this class removes entries.
	 */
	private Map<String,String> htmlMap = Collections.synchronizedMap(new HashMap<String,String>());
	

	/**
	 * Returns the stored body for u, or fetches it with NetUtils.getHTML after a 90 ms pause. Only
	 * non-null bodies are stored, so a failed fetch is tried again, with another pause, on the
	 * next call for the same URL. Lookup and store are separate steps, so two threads missing the
	 * same URL at once each fetch it.
	 */
	public String getCachedHtml(String u) {
		String s;
		if(htmlMap.get(u)!=null){
			s=htmlMap.get(u);
		}else{
			sleep(90);
			s = NetUtils.getHTML(u);
			if(s!=null){
				htmlMap.put(u, s);
			}
		}
		return s;
	}
	
	/**
	 * Looks up the relationship with each user from the liked-media reply and prints it to
	 * standard output. It returns null in every case.
	 */
	public List<User> whoBlocksMe(final InstagramSession mInstagramSession) {
		Set<User> likedUsers = usersILiked(mInstagramSession);
		if (likedUsers != null) {
			for (User u : likedUsers) {
				Relationship re = relationship(mInstagramSession, u);
				System.out.println(re);
				if(u.getUsername().contains("sample_user")){
					System.out.println(re);
				}
			}

		}
		return null;
	}
	/**
	 * Copies incoming_status and outgoing_status from the reply's "data" object. A null body, a
	 * reply that is not an object, or a missing key prints a stack trace and returns null.
	 */
	public Relationship relationship(final InstagramSession mInstagramSession,
			final User user) {
		String u = InstagramRequest.apiUrl() + "/users/" + user.getId()
				+ "/relationship?access_token="
				+ mInstagramSession.getAccessToken();
		String r = getCachedHtml(u);
		if (r != null) {
			try {
				JSONObject jsonData = (JSONObject) new JSONTokener(r)
						.nextValue();
				jsonData = jsonData.getJSONObject("data");
				Relationship relationship = new Relationship();
				relationship.setIncoming_status(jsonData
						.getString("incoming_status"));
				relationship.setOutgoing_status(jsonData
						.getString("outgoing_status"));
				return relationship;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}
	/**
	 * Builds the set from the "data" array of this one reply only. Users equal under User.equals
	 * and hashCode collapse into one entry. Any parse error discards the whole set and returns
	 * null, as does a null body.
	 */
	public Set<User> follows(final InstagramSession mInstagramSession) {
		String u = InstagramRequest.apiUrl() + "/users/"
				+ mInstagramSession.getUser().id + "/follows?access_token="
				+ mInstagramSession.getAccessToken();
		String r = getCachedHtml(u);
		try {
			if (r != null) {
				Set<User> set = new HashSet<User>();
				JSONArray jsonData = ((JSONObject) new JSONTokener(r)
						.nextValue()).getJSONArray("data");
				for (int i = 0; i < jsonData.length(); i++) {
					User user = parseUser(jsonData.getJSONObject(i));
					set.add(user);
				}
				return set;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public Set<User> followedBy(final InstagramSession mInstagramSession) {
		String u = InstagramRequest.apiUrl() + "/users/"
				+ mInstagramSession.getUser().id + "/followed-by?access_token="
				+ mInstagramSession.getAccessToken();
		String r = getCachedHtml(u);
		try {
			if (r != null) {
				Set<User> set = new HashSet<User>();
				JSONArray jsonData = ((JSONObject) new JSONTokener(r)
						.nextValue()).getJSONArray("data");
				for (int i = 0; i < jsonData.length(); i++) {
					User user = parseUser(jsonData.getJSONObject(i));
					set.add(user);
				}
				return set;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Takes the "user" object of each item in "data", so a user behind several liked items is kept
	 * once. Failures yield null, as in follows.
	 */
	public Set<User> usersILiked(final InstagramSession mInstagramSession) {

		String u = InstagramRequest.apiUrl() + "/users/self/media/liked?access_token="
				+ mInstagramSession.getAccessToken();
		String r = getCachedHtml(u);
		try {
			if (r != null) {
				Set<User> set = new HashSet<User>();
				JSONArray jsonData = ((JSONObject) new JSONTokener(r)
						.nextValue()).getJSONArray("data");
				for (int i = 0; i < jsonData.length(); i++) {
					User user = parseUser(jsonData.getJSONObject(i).getJSONObject("user"));
					set.add(user);
				}
				return set;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * size only becomes the "count" parameter of the recent-media request. It bounds how many
	 * media items are scanned, not how many users are returned, since every user who liked any
	 * scanned item is ranked. A null response makes equals throw, which returns null; an
	 * empty-string response returns an empty list.
	 */
	public List<UserAndValue> getTopLikersList(
			final InstagramSession mInstagramSession, final int size) {
		
		try {
			final Map<User, Integer> userLikesMap = Collections.synchronizedMap(new HashMap<User, Integer>());
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("count", String.valueOf(size)));

			InstagramRequest request = new InstagramRequest(
					mInstagramSession.getAccessToken());
			String response = request.createRequest("GET",
					"/users/self/media/recent", params);

			if (!response.equals("")) {
				JSONArray jsonData = ((JSONObject) new JSONTokener(response)
						.nextValue()).getJSONArray("data");
				
				ExecutorService fixedPool = Executors.newFixedThreadPool(20);
				for (int i = 0; i < jsonData.length(); i++) {
					final String id = jsonData.getJSONObject(i).getString("id"); 
					fixedPool.submit(new Runnable() {
							public void run() {
							
								try{
									String u = InstagramRequest.apiUrl() + "/media/" + id +"/likes?access_token="
											+ mInstagramSession.getAccessToken();
							
									
									// A null body makes the parse below throw, and the catch then
									// skips only this media item. One failed request therefore
									// lowers the counts instead of failing the whole ranking.
									String r = getCachedHtml(u);
									JSONArray jsonData = ((JSONObject) new JSONTokener(r)
											.nextValue()).getJSONArray("data");
									for (int k = 0; k < jsonData.length(); k++) {
										
										JSONObject like = jsonData.getJSONObject(k);
										// Each element of the likes "data" array is itself a user
										// object, so it goes straight to parseUser.
										final User user =parseUser(like);
										// The wrapper makes each single get or put atomic, but not
										// the read, add one, write sequence. Holding its lock
										// across all three stops lost updates: two tasks both
										// reading 2 for the same user would otherwise both write
										// 3.
										synchronized (userLikesMap) {
											Integer count = userLikesMap.get(user);
											if(count==null){
												count = 0;
											}
												
											count = count + 1;
											userLikesMap.put(user, count);
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
						}
					});
				}
				// awaitTermination waits at most 20 seconds and cancels nothing. Tasks still
				// running after that may keep counting while the result is built from the counts
				// recorded so far.
				fixedPool.shutdown();
				try {
					fixedPool.awaitTermination(20L, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			return sortTopLikers(userLikesMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * An interrupt only cuts the pause short; the exception is discarded and the caller carries
	 * on.
	 */
	private void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			// ignored
		}
		
	}
	
	/**
	 * Starts a new thread on each call, and when c is null nothing is fetched. The result, null on
	 * failure, reaches c.onResult on the UI thread of a.
	 */
	public void getTopLikersListAsync(final InstagramSession mInstagramSession,
			final int size,Activity a,final TopLikersResultCallback c) {
		Thread t  = new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(c!=null){
					final List<UserAndValue> result = getTopLikersList( mInstagramSession, size);
					a.runOnUiThread( new Runnable() {
						
						@Override
						public void run() {
							c.onResult(result);
							
						}
					});
				}
				
			}
		});
		t.start();
	}
	/**
	 * Prefixes the username with "@". A missing id, username, profile_picture or full_name key
	 * throws JSONException to the caller.
	 */
	private User parseUser(JSONObject json) throws JSONException {
		User u = new User();
		u.setId(json.getString("id"));
		u.setUsername("@"+json.getString("username"));
		u.setProfile_picture(json.getString("profile_picture"));
		u.setFull_name(json.getString("full_name"));
		return u;
	}
	/**
	 * Orders users by count, highest first: {A=3, B=5, C=1} becomes B, A, C. Collections.sort is
	 * stable, so equal counts keep the unspecified order in which the HashMap entries were copied.
	 */
	private static List<UserAndValue> sortTopLikers(
			Map<User, Integer> unsortMap) {
		List<UserAndValue> userAndValue = new ArrayList<UserAndValue>();
		// 1. Convert Map to List of Map
		List<Map.Entry<User, Integer>> list = new LinkedList<Map.Entry<User, Integer>>(
				unsortMap.entrySet());

		// 2. Sort list with Comparator, to compare the Map values
		Collections.sort(list, new Comparator<Map.Entry<User, Integer>>() {
			public int compare(Map.Entry<User, Integer> o1,
					Map.Entry<User, Integer> o2) {
				return (o2.getValue()).compareTo(o1.getValue());
			}
		});

		// 3. Loop the sorted list and put it into a new insertion order Map
		// LinkedHashMap
		Map<User, Integer> sortedMap = new LinkedHashMap<User, Integer>();
		for (Map.Entry<User, Integer> entry : list) {
			sortedMap.put(entry.getKey(), entry.getValue());
			UserAndValue ul = new UserAndValue();
			ul.setUser(entry.getKey());
			ul.setValue(entry.getValue());
			userAndValue.add(ul);
		}
		return userAndValue;
	}
	
	
	

	/**
	 * Same threading as getTopLikersListAsync, running getTopCommentersList instead.
	 */
	public void getTopCommentersListAsync(final InstagramSession mInstagramSession,
			final int size,Activity a,final TopCommentersResultCallback c) {
		Thread t  = new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(c!=null){
					final List<UserAndValue> result = getTopCommentersList( mInstagramSession, size);
					a.runOnUiThread( new Runnable() {
						
						@Override
						public void run() {
							c.onResult(result);
							
						}
					});
				}
				
			}
		});
		t.start();
	}
	
	/**
	 * Works like getTopLikersList but reads each item's comments and takes the author from "from".
	 * A user is counted once per comment, so three comments on one item add 3.
	 */
	public List<UserAndValue> getTopCommentersList(
			final InstagramSession mInstagramSession, final int size) {
		
		try {
			final Map<User, Integer> userCommentsMap = Collections.synchronizedMap(new HashMap<User, Integer>());
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("count", String.valueOf(size)));

			InstagramRequest request = new InstagramRequest(
					mInstagramSession.getAccessToken());
			String response = request.createRequest("GET",
					"/users/self/media/recent", params);

			if (!response.equals("")) {
				JSONArray jsonData = ((JSONObject) new JSONTokener(response)
						.nextValue()).getJSONArray("data");
				
				ExecutorService fixedPool = Executors.newFixedThreadPool(20);
				for (int i = 0; i < jsonData.length(); i++) {
					final String id = jsonData.getJSONObject(i).getString("id"); 
					fixedPool.submit(new Runnable() {
							public void run() {
							
								try{
									String u = InstagramRequest.apiUrl() + "/media/" + id +"/comments?access_token="
											+ mInstagramSession.getAccessToken();
							
									
									String r = getCachedHtml(u);
									JSONArray jsonData = ((JSONObject) new JSONTokener(r)
											.nextValue()).getJSONArray("data");
									for (int k = 0; k < jsonData.length(); k++) {
										
										JSONObject comment = jsonData.getJSONObject(k);
										final User user =parseUser(comment.getJSONObject("from"));
										// The map's own lock, held across get and put, keeps
										// concurrent increments; sorting copies it under that lock.
										synchronized (userCommentsMap) {
											Integer count = userCommentsMap.get(user);
											if(count==null){
												count = 0;
											}
												
											count = count + 1;
											userCommentsMap.put(user, count);
										}
									}
								}catch(Exception e){
									e.printStackTrace();
								}
						}
					});
				}
				fixedPool.shutdown();
				try {
					fixedPool.awaitTermination(20L, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			return sortTopCommenters(userCommentsMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same descending, stable ordering as sortTopLikers. For example, counts {A=2, B=2, C=4} put C
	 * first, then A and B in the copied map's order.
	 */
	private static List<UserAndValue> sortTopCommenters(
			Map<User, Integer> unsortMap) {
		List<UserAndValue> userComments = new ArrayList<UserAndValue>();
		// 1. Convert Map to List of Map
		List<Map.Entry<User, Integer>> list = new LinkedList<Map.Entry<User, Integer>>(
				unsortMap.entrySet());

		// 2. Sort list with Comparator, to compare the Map values
		Collections.sort(list, new Comparator<Map.Entry<User, Integer>>() {
			public int compare(Map.Entry<User, Integer> o1,
					Map.Entry<User, Integer> o2) {
				return (o2.getValue()).compareTo(o1.getValue());
			}
		});

		// 3. Loop the sorted list and put it into a new insertion order Map
		// LinkedHashMap
		Map<User, Integer> sortedMap = new LinkedHashMap<User, Integer>();
		for (Map.Entry<User, Integer> entry : list) {
			sortedMap.put(entry.getKey(), entry.getValue());
			UserAndValue ul = new UserAndValue();
			ul.setUser(entry.getKey());
			ul.setValue(entry.getValue());
			userComments.add(ul);
		}
		return userComments;
	}
	/**
	 * Reads likes.count and images.standard_resolution.url from each recent item and sorts with
	 * ImageLikes.compareTo, most-liked first. Unlike the ranking methods, one item missing a key
	 * aborts the whole list and returns null.
	 */
	private List<ImageLikes> getTopImages(
			final InstagramSession mInstagramSession, final int size) {
		
		try {
			List<ImageLikes> list = new ArrayList<ImageLikes>();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("count", String.valueOf(size)));

			InstagramRequest request = new InstagramRequest(
					mInstagramSession.getAccessToken());
			String response = request.createRequest("GET",
					"/users/self/media/recent", params);

			if (!response.equals("")) {
				JSONArray jsonData = ((JSONObject) new JSONTokener(response)
						.nextValue()).getJSONArray("data");
				
				for (int i = 0; i < jsonData.length(); i++) {
					int likesCount = jsonData.getJSONObject(i).getJSONObject("likes").getInt("count"); 
					String standard_resolution = jsonData.getJSONObject(i).getJSONObject("images").getJSONObject("standard_resolution").getString("url");
					ImageLikes img = new ImageLikes();
					img.setStandard_resolution(standard_resolution);
					img.setLikesCount(likesCount);
					list.add(img);
				}
				
			}
			Collections.sort(list);
			
			return list;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same threading as the other Async methods, delivering the list from getTopImages.
	 */
	public void getTopImagesListAsync(final InstagramSession mInstagramSession,
			final int size,Activity a,final TopMediaResultCallback c) {
		Thread t  = new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(c!=null){
					final List<ImageLikes> result = getTopImages( mInstagramSession, size);
					a.runOnUiThread( new Runnable() {
						
						@Override
						public void run() {
							c.onResult(result);
							
						}
					});
				}
				
			}
		});
		t.start();
	}
}
