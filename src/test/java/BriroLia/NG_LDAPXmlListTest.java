/*
 * Checks NG_LDAPXmlList, the cursor that NG_LDAPXmlResponse.createList returns over the child
 * elements of one container tag. getValue reads from the current element, skip moves on, and
 * hasMoreElements tells whether an element is left. The forms taking false walk from the last
 * element back to the first.
 */
package BriroLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class NG_LDAPXmlListTest
{
	/**
	 * Admins holds another User after Users closes, and the walk that expects "abc" shows the list
	 * stops at its own container.
	 */
	static final String USERS = "<Status>0</Status><Users>"
			+ "<User><Name>a</Name><Groups><Group><Id>g1</Id></Group><Group><Id>g2</Id></Group></Groups></User>"
			+ "<User><Name>b</Name><Mail>m</Mail></User>"
			+ "<User><Name>c</Name><Groups><Group><Id>g3</Id></Group></Groups></User></Users><Admins><User><Name>z</Name></User></Admins>";

	NG_LDAPXmlList users()
	{
		return new NG_LDAPXmlResponse(USERS).createList("Users", "User");
	}

	@Test
	public void walksForward()
	{
		NG_LDAPXmlList list = users();
		StringBuilder visited = new StringBuilder();
		while (list.hasMoreElements())
		{
			visited.append(list.getValue("Name"));
			list.skip();
		}
		assertEquals("abc", visited.toString());
		// reInitialize puts the cursor back on the first user, who has no Mail, so getValue gives
		// "".
		list.reInitialize();
		assertEquals("", list.getValue("Mail"));
	}

	@Test
	public void walksBackward()
	{
		NG_LDAPXmlList list = users();
		// Moves the cursor to the last element before walking backward.
		list.reInitialize(false);
		StringBuilder visited = new StringBuilder();
		while (list.hasMoreElements(false))
		{
			visited.append(list.getValue("Name"));
			list.skip(false);
		}
		assertEquals("cba", visited.toString());
	}

	@Test
	public void readsANestedList()
	{
		// The nested list is built from the current element, here user a, so it sees g1 and g2 but
		// not g3.
		NG_LDAPXmlList groups = users().createList("Groups", "Group");
		assertEquals("g1", groups.getValue("Id"));
		groups.skip();
		assertEquals("g2", groups.getValue("Id"));
		groups.skip();
		assertFalse(groups.hasMoreElements());
		NG_LDAPXmlList list = users();
		list.skip();
		list.skip();
		// After two skips the current user is c, whose nested Groups list starts at g3.
		assertEquals("g3", list.createList("Groups", "Group").getValue("Id"));
	}
}
