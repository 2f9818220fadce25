package com.elbeVia.volley;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 이 클래스는 Cookie 저장을 담당하는 클래스입니다.
 */
public class EciftCookieStore implements CookieStore {

	private final Map<URI, List<HttpCookie>> map = new HashMap<URI, List<HttpCookie>>();
	private HashSet<URI> dirtyCookieUris = new HashSet<URI>();
	/** When each cookie was received or loaded, which HttpCookie keeps to itself. */
	private final Map<HttpCookie, Long> whenCreated = new HashMap<HttpCookie, Long>();
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static EciftCookieStore theInstance;
	boolean loaded = false;


	/**
	 * CookieStore를 초기화한다.
	 * @param prefs 쿠키를 저장할 SharedPreferences
	 */
	public EciftCookieStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Adds a cookie to the store.
	 *
	 * <p>
	 * The cookie is stored under the host of the given URI. If an equal cookie
	 * already exists for that host, it is replaced with the new one.
	 */
	@Override
	public synchronized void add(URI uri, HttpCookie cookie) {
		if (cookie == null) {
			throw new NullPointerException("cookie == null");
		}

		ensureLoaded();

		uri = cookiesUri(uri);
		List<HttpCookie> cookies = map.get(uri);
		if (cookies == null) {
			cookies = new ArrayList<HttpCookie>();
			map.put(uri, cookies);
		} else {
			// Remove existing equal cookie if it exists
			cookies.remove(cookie);
		}
		cookies.add(cookie);
		whenCreated.put(cookie, System.currentTimeMillis());

		markDirty(uri);
		updateStorage(false);
	}

	private URI cookiesUri(URI uri) {
		if (uri == null) {
			return null;
		}
		try {
			return new URI("http", uri.getHost(), null, null);
		} catch (URISyntaxException e) {
			return uri;
		}
	}

	/**
	 * Get all the cookies which apply to <code>uri</code> and are still valid.
	 */
	@Override
	public synchronized List<HttpCookie> get(URI uri) {
		if (uri == null) {
			throw new NullPointerException("uri == null");
		}

		ensureLoaded();

		List<HttpCookie> result = new ArrayList<HttpCookie>();

		uri = cookiesUri(uri);
		List<HttpCookie> cookies = map.get(uri);
		if (cookies != null) {
			for (Iterator<HttpCookie> i = cookies.iterator(); i.hasNext();) {
				HttpCookie cookie = i.next();
				// Expired cookies are pruned during reads, so get() can also modify storage.
				if (cookie.hasExpired()) {
					// Remove expired cookies immediately
					i.remove();
					markDirty(uri);
				} else {
					// Found valid cookie
					result.add(cookie);
				}
			}
		}

		// Loop through all cookies in the store to check wildcard ones.
		// Maybe slow??
		for (Map.Entry<URI, List<HttpCookie>> entry : map.entrySet()) {
			if (uri.equals(entry.getKey())) {
				continue; // Already handled above
			}

			for (Iterator<HttpCookie> i = entry.getValue().iterator(); i
					.hasNext();) {
				HttpCookie cookie = i.next();

				// Only examine domains
				if (!HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())) {
					continue;
				}

				if (cookie.hasExpired()) {
					// Remove expired cookies immediately
					i.remove();
					markDirty(entry.getKey());
				} else {
					// Found valid cookie
					if (!result.contains(cookie)) {
						result.add(cookie);
					}
				}
			}
		}

		updateStorage(false);

		return Collections.unmodifiableList(result);
	}

	/**
	 * Retrieves all the valid cookies of this store. If any cookie has expired,
	 * it will not be included in the returned list.
	 *
	 * @return an immutable list with all the cookies saved in this store. The
	 *         list may be empty if no cookies were added or if all of them have
	 *         been expired.
	 */
	@Override
	public synchronized List<HttpCookie> getCookies() {

		ensureLoaded();

		List<HttpCookie> result = new ArrayList<HttpCookie>();

		// Loop through all cookies in the store to check valid ones.
		// Maybe slow??
		for (Map.Entry<URI, List<HttpCookie>> entry : map.entrySet()) {
			for (Iterator<HttpCookie> i = entry.getValue().iterator(); i
					.hasNext();) {
				HttpCookie cookie = i.next();

				if (cookie.hasExpired()) {
					// Remove expired cookies immediately
					i.remove();
					markDirty(entry.getKey());
				} else {
					// Found valid cookie
					if (!result.contains(cookie)) {
						result.add(cookie);
					}
				}
			}
		}

		updateStorage(false);

		return Collections.unmodifiableList(result);
	}

	/**
	 * Retrieves all the URIs that cookies are stored under.
	 *
	 * @return an immutable list of URIs that have stored cookies. The
	 *         list may be empty if no cookies were added.
	 */
	@Override
	public synchronized List<URI> getURIs() {
		ensureLoaded();
		List<URI> result = new ArrayList<URI>(map.keySet());
		// The null key produced by add() with a null URI is not reported.
		result.remove(null);

		return Collections.unmodifiableList(result);
	}

	/**
	 * Removes the specified cookie from this store.
	 *
	 * @return true if this store contained the specified cookie.
	 */
	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) {
		if (cookie == null) {
			throw new NullPointerException("cookie == null");
		}

		ensureLoaded();

		URI key = cookiesUri(uri);
		List<HttpCookie> cookies = map.get(key);
		if (cookies != null) {
			boolean removed = cookies.remove(cookie);
			if (removed) {
				markDirty(key);
				updateStorage(false);
			}
			return removed;
		} else {
			return false;
		}
	}

	/**
	 * Removes all cookies in this store.
	 *
	 * @return true if this store changed as a result of the call.
	 */
	@Override
	public synchronized boolean removeAll() {
		ensureLoaded();

		boolean removed = !map.isEmpty();
		// Mark every stored URI so its entry is removed from storage
		for (URI key : map.keySet()) {
			if (key != null) {
				markDirty(key);
			}
		}
		map.clear();
		updateStorage(false);
		return removed;
	}

	private synchronized void markDirty(URI uri) {
		dirtyCookieUris.add(uri);
	}

	/**
	 * Only URIs marked dirty are written. The dirty set is cleared after the commit, so each
	 * change is written once.
	 */
	private synchronized void updateStorage(boolean all) {
		// Persist cookies that have changed
		Set<URI> uris = all ? map.keySet() : dirtyCookieUris;
		preparePersist();
		for (URI uri : uris) {
			persist(uri, map.get(uri));
		}
		commitPersist();
		dirtyCookieUris.clear();
	}

	/**
	 * commit() writes synchronously. The editor is reset to null, so persist() may only run
	 * between preparePersist() and commitPersist().
	 */
	private void commitPersist() {
		editor.commit();
		editor = null;
	}

	private void preparePersist() {
		editor = prefs.edit();

	}

	/**
	 * Created lazily, backed by the private "cookies" preferences file.
	 */
	public static synchronized EciftCookieStore getInstance() {
		if (theInstance == null) {
			theInstance = new EciftCookieStore(EciftApplication.getInstance()
					.getSharedPreferences("cookies", Context.MODE_PRIVATE));
		}
		return theInstance;
	}

	/**
	 * Plain public fields give Gson a flat form of HttpCookie to convert to and from JSON.
	 */
	static public class CookiePersister {
		public String name;
		public String value;
		public String domain;
		public String path;
		public String portlist;
		public boolean secure;
		public long maxAge;
		public long whenCreated;
		public int version;


		/**
		 * Gson needs the full generic type to rebuild a List of CookiePersister.
		 */
		public static final Type LIST_TYPE = new TypeToken<List<CookiePersister>>(){}.getType();



		public CookiePersister(HttpCookie httpCookie) {
			initFrom(httpCookie);
		}

		@Override
		public String toString() {
			return "{" + name + " = " + value + "}";
		}


		private void initFrom(HttpCookie httpCookie) {
			this.name = httpCookie.getName();
			this.value = httpCookie.getValue();
			this.domain = httpCookie.getDomain();
			this.maxAge = httpCookie.getMaxAge();
			this.path = httpCookie.getPath();
			this.portlist = httpCookie.getPortlist();
			this.secure = httpCookie.getSecure();
			this.version = httpCookie.getVersion();
		}

		public HttpCookie buildHttpCookie() {
			HttpCookie httpCookie = new HttpCookie(name, value);
			httpCookie.setDomain(domain);
			// The new HttpCookie counts its max-age from now, so it gets what is left of the stored
			// one (0, expired, once that has passed). A cookie stored without its time keeps it all.
			httpCookie.setMaxAge(maxAge > 0 && whenCreated > 0 ? Math.max(0, maxAge - (System.currentTimeMillis() - whenCreated) / 1000) : maxAge);
			httpCookie.setPath(path);
			httpCookie.setPortlist(portlist);
			httpCookie.setSecure(secure);
			httpCookie.setVersion(version);
			return httpCookie;
		}
	}

	private void persist(URI uri, List<HttpCookie> cookies) {
		if (uri == null) {
			return;
		}

		String uriString = uri.toString();
		if (cookies != null && !cookies.isEmpty()) {
			// Discard cookies stay in memory but are never written. If every cookie under a key is
			// discarded, an empty JSON list is stored rather than the key being removed.
			List<CookiePersister> persisters = new ArrayList<CookiePersister>();
			for (HttpCookie cookie : cookies) {
				if (cookie.getDiscard()) {
					continue;
				}
				CookiePersister persister = new CookiePersister(cookie);
				persister.whenCreated = whenCreated.get(cookie);
				persisters.add(persister);
			}

			editor.putString(uriString, Util.toJson(persisters));
		} else {
			editor.remove(uriString);
		}

	}

    /**
     * Loads lazily, once, on the first public call. Every preference in this file is read as a
     * host URI key mapped to a JSON list of CookiePersister.
     */
    private synchronized void ensureLoaded() {
		if (loaded) {
			return;
		}

		Map<String, String> storedCookies = (Map<String, String>) prefs
				.getAll();
		for (Map.Entry<String, String> cookieUris : storedCookies.entrySet()) {
			try {
				URI uri = new URI(cookieUris.getKey());

				List<CookiePersister> persisters = (List<CookiePersister>) Util.fromJson(cookieUris.getValue(), CookiePersister.LIST_TYPE);

				List<HttpCookie> cookies = new ArrayList<HttpCookie>(
						persisters.size());
				for (CookiePersister persister : persisters) {
					HttpCookie cookie = persister.buildHttpCookie();
					cookies.add(cookie);
					whenCreated.put(cookie, System.currentTimeMillis());
				}

				map.put(uri, cookies);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				continue;
			}
		}

		// Set only after the whole file is read.
		loaded = true;
	}

}
