/*
 * Runs InstaManager against the signed-in API server: the likers and commenters rankings, account
 * lookups, a refused token, and the response cache. Each test gets a new InstaManager, so cached
 * responses never carry over from one test to the next.
 */
package net.londatiga.android.instagram.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mylikes.stub.InstagramApiServer;
import com.mylikes.stub.Start;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.londatiga.android.instagram.InstagramRequest;
import net.londatiga.android.instagram.InstagramSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstaManagerTest {

	private InstagramApiServer server;
	private InstagramSession session;
	private final InstaManager manager = new InstaManager();

	@Before
	public void signIn() throws Exception {
		server = Start.signIn();
		session = new InstagramSession(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String ranking(List<UserAndValue> list) {
		StringBuilder s = new StringBuilder();
		for (UserAndValue u : list) {
			// Gives text such as name=7 name=4, and trim drops the final space.
			s.append(u.getUser().getUsername()).append('=').append(u.getValue()).append(' ');
		}
		return s.toString().trim();
	}

	private static Set<String> ids(Set<User> users) {
		// A TreeSet sorts the ids as strings so that toString has a fixed order, for example [2,
		// 3, 4].
		Set<String> ids = new TreeSet<String>();
		for (User u : users) {
			ids.add(u.getId());
		}
		return ids;
	}

	@Test
	public void countsLikersAndCommentersMostFirst() {
		// Counts over the latest 20 photos, highest first.
		assertEquals("@anna_p=7 @bob_r=4 @chen_w=3 @dina_s=2", ranking(manager.getTopLikersList(session, 20)));
		assertEquals("@anna_p=4 @bob_r=3 @chen_w=2 @dina_s=1", ranking(manager.getTopCommentersList(session, 20)));
		// Only the latest 4 photos.
		assertEquals("@anna_p=4 @bob_r=3 @chen_w=2 @dina_s=1", ranking(manager.getTopLikersList(session, 4)));
	}

	@Test
	public void looksUpTheAccount() {
		User bob = new User();
		bob.setId("3");
		// Compares the exact toString of the relationship with account 3.
		assertEquals("Relationship [incoming_status=none, outgoing_status=follows]", manager.relationship(session, bob).toString());
		assertEquals("[2, 3, 4]", ids(manager.follows(session)).toString());
		assertEquals("[2, 5]", ids(manager.followedBy(session)).toString());
		assertEquals("[3, 5]", ids(manager.usersILiked(session)).toString());
		// This account gets null from whoBlocksMe.
		assertNull(manager.whoBlocksMe(session));
	}

	@Test
	public void aRefusedTokenGivesNull() throws Exception {
		User user = new User();
		// Uses the same id as the real session, so only the token differs.
		user.setId(server.selfId());
		session.store("wrong-token", user);
		// Each call answers null instead of throwing when the server refuses the token.
		assertNull(manager.getTopLikersList(session, 20));
		assertNull(manager.getTopCommentersList(session, 20));
		assertNull(manager.follows(session));
		assertNull(manager.relationship(session, user));
	}

	@Test
	public void cachesResponsesByUrl() throws Exception {
		// The second identical call is served from the cache, so the server sees only one request.
		manager.follows(session);
		manager.follows(session);
		assertEquals(1, server.requests.size());
		// A failed fetch is not cached, so it is tried again.
		String missing = InstagramRequest.apiUrl() + "/missing?access_token=" + server.accessToken();
		// The URL is built the way InstagramRequest builds them, for a path the server does not
		// have.
		assertNull(manager.getCachedHtml(missing));
		assertNull(manager.getCachedHtml(missing));
		// One follows request plus both attempts at the missing URL make three.
		assertEquals(3, server.requests.size());
	}
}
