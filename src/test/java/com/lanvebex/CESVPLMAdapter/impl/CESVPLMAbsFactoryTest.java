package com.lanvebex.CESVPLMAdapter.impl;

import static com.lanvebex.TestHost.context;
import static com.lanvebex.TestHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The domain file is resources/plm/ENOVIA.properties, found on the install path, and every
 * expected value below comes from it.
 */
public class CESVPLMAbsFactoryTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final CESVPLMAbsFactory factory = new CESVPLMAbsFactory();

	@Test
	public void partReferenceIsFoundByItsIdentifiers() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		assertEquals("UID/ENOVIA//P1.Part", part.getPLMPartReference(map("V_ID", "NB-TX670"), context()).toString());
		// Empty identifiers are expected to give null, not an exception.
		assertNull(part.getPLMPartReference(new HashMap(), context()));
	}

	@Test
	public void geometryIsTheGeometryDocumentAndPreviewItsJpegFormat() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		assertEquals("UID/ENOVIA/CtntMgmt/D1.DocRevision", part.getPartGeometry(map("V_ID", "NB-TX670"), context).toString());
		assertEquals("file:/data/NB-TX670.jpg", part.getPreview(map("V_ID", "NB-TX670"), context).toString());
		// NB-TX680 has no geometry document, so null is expected.
		assertNull(part.getPartGeometry(map("V_ID", "NB-TX680"), context));
	}

	@Test
	public void documentAttachmentNeedsAnActiveDialog() throws Exception
	{
		HashMap identifiers = map("V_ID", "NB-TX670_DOC");
		assertEquals("UID/ENOVIA//D1.DocRevision", factory.getPLMPartAdapterImpl().getDocumentAttachment(identifiers, context()).toString());
		// The same identifiers without an "ActiveDialog" in the context are expected to give null.
		assertNull(factory.getPLMPartAdapterImpl().getDocumentAttachment(identifiers, context(TestHost.INSTALL_PATH, false)));
	}

	@Test
	public void logonGivesProjectServerPortAndAdminCheck() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		HashMap context = context();
		assertEquals("NOTEBOOK", part.getCurrentPLMProject(null, context));
		assertEquals("localhost", part.getPLMServerName(context));
		// This port, 8081, differs from the file adapter's 8080 and the VPM adapter's 8082, so a
		// mix-up of settings between adapters would fail here.
		assertEquals("8081", part.getPLMServerPort(context));
		assertFalse(part.getAuthorizationForEdit(null, context));

		// The path is relative to the working directory, so this test has to run from the
		// repository root. The copied domain file with user=plmadmin appended is placed first on
		// the install path, and with it edit is expected to be allowed.
		String enovia = Files.readString(new File("stubs/resources/plm/ENOVIA.properties").toPath()) + "\nuser=plmadmin\n";
		assertTrue(part.getAuthorizationForEdit(null, context(TestHost.installPathWith(folder.getRoot(), "resources/plm/ENOVIA.properties", enovia), true)));
	}

	@Test
	public void missingDomainGoesThroughTheKOCallback() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		// The install path is the repository root only, with no ENOVIA domain file. Each call is
		// expected to give null rather than throw.
		HashMap context = context(new File("").getAbsolutePath(), true);
		assertNull(part.getPLMPartReference(map("V_ID", "NB-TX670"), context));
		assertNull(part.getQueryResults(null, true, "AND", new HashMap(), context));
		assertNull(part.getPLMServerName(context));
	}

	@Test
	public void noIdentifiersOrAServerGoneGiveNoResultOfAnEarlierQuery() throws Exception
	{
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		// The install path is only the temporary folder holding this copy, so deleting the copy
		// leaves no domain file to find.
		File server = TestHost.serverCopy(folder.getRoot(), "ENOVIA");
		HashMap context = context(folder.getRoot().getAbsolutePath(), true);
		HashMap identifiers = map("V_ID", "NB-TX670");
		assertEquals("file:/data/NB-TX670.jpg", part.getPreview(identifiers, context).toString());
		// Empty identifiers give no preview even while the server file is there.
		assertNull(part.getPreview(new HashMap(), context));
		assertEquals(2, part.getQueryResults(null, true, "AND", new HashMap(), context).length);
		assertEquals("UID/ENOVIA//P1.Part", part.getPLMPartReference(identifiers, context).toString());

		// After the delete, the same adapter and context must give null, not the results of the
		// queries that succeeded just before.
		assertTrue(server.delete());
		assertNull(part.getPartGeometry(identifiers, context));
		assertNull(part.getPreview(identifiers, context));
		assertNull(part.getQueryResults(null, true, "AND", new HashMap(), context));
	}

	@Test
	public void queryAdaptersGiveAttributesResultsAndValues() throws Exception
	{
		HashMap context = context();
		CESPLMQueryAdapterIF part = factory.getPLMPartAdapterImpl();
		assertEquals("[GeometryDoc, V_ID, V_description, V_version]", part.getAttributes(null, context).toString());
		PortalUID[] parts = part.getQueryResults(null, true, "AND", new HashMap(), context);
		assertEquals("[UID/ENOVIA//P1.Part, UID/ENOVIA//P2.Part]", Arrays.toString(parts));
		// parts[1] is rebuilt from its text, so the lookup must work from the UID string alone.
		assertEquals("Notebook TX680", part.getObjectAttributeValue(PortalUID.getPortalUID(parts[1].toString()), "V_description", context));

		CESPLMQueryAdapterIF user = factory.getPLMUserAdapterImpl();
		assertEquals("[V_login, V_name]", user.getAttributes(null, context).toString());
		// The case-insensitive query finds the login "PLMADMIN". The same query made
		// case-sensitive, below, finds nothing, so the stored login differs in case.
		PortalUID[] users = user.getQueryResults(null, false, "AND", map("V_login", "PLMADMIN"), context);
		assertEquals("[UID/ENOVIA//U2.RscPerson]", Arrays.toString(users));
		assertEquals("PLM Administrator", user.getObjectAttributeValue(users[0], "V_name", context));
		assertEquals(0, user.getQueryResults(null, true, "AND", map("V_login", "PLMADMIN"), context).length);

		CESPLMQueryAdapterIF doc = factory.getPLMDocAdapterImpl();
		assertEquals("[File, V_ID, V_version]", doc.getAttributes(null, context).toString());
		PortalUID[] docs = doc.getQueryResults(null, true, "AND", map("V_version", "A"), context);
		assertEquals("[UID/ENOVIA//D1.DocRevision]", Arrays.toString(docs));
		assertEquals("NB-TX670_DOC", doc.getObjectAttributeValue(docs[0], "V_ID", context));
	}

	@Test
	public void nciAdapterGivesAttributesAndAnyObjectsValue() throws Exception
	{
		// Asked for type "Part", the NCI adapter is expected to give the part attributes. It reads
		// values of any object by its UID, here a ViewableFormat.
		CESPLMQueryAdapterIF nci = factory.getPLMNCIAdapterImpl();
		HashMap context = context();
		assertEquals("[GeometryDoc, V_ID, V_description, V_version]", nci.getAttributes("Part", context).toString());
		assertEquals("image/jpeg", nci.getObjectAttributeValue(PortalUID.getPortalUID("UID/ENOVIA//V2.ViewableFormat"), "MimeType", context));
	}
}
