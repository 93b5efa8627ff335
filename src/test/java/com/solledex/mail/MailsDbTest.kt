package com.solledex.mail

import androidx.test.core.app.ApplicationProvider
import com.solledex.TestApp
import com.solledex.mail.objects.MailListObject
import com.solledex.mail.sql.MailsDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mail cache: fetched mails are stored per folder and merged by swid (update, delete). */
@RunWith(RobolectricTestRunner::class)
class MailsDbTest {
    private val db = MailsDB(ApplicationProvider.getApplicationContext())

    @After fun tearDown() = TestApp.stop()

    private fun mail(swid: String, folder: Int, read: Boolean) = MailListObject.EmailsEntity().apply {
        this.swid = swid
        id = "id-$swid"
        folder_id = folder
        isIs_read = read
        subject = "subject $swid"
        address = MailListObject.EmailsEntity.AddressEntity("Dana", "dana@example.com")
        icon = MailListObject.EmailsEntity.IconEntity().apply { letter = "D"; color = "#ff0000" }
    }

    private fun page(vararg mails: MailListObject.EmailsEntity) =
        MailListObject().apply { emails = mails.toMutableList() }

    private fun stored(folder: Int) = db.getMailsList(folder).emails.associateBy { it.swid }

    @Test
    fun fetchedMailsAreStoredPerFolderAndMergedBySwid() {
        db.clearTable()
        db.saveMailsList(page(mail("a", -1000, false), mail("b", -1000, true), mail("c", -1004, false)), -1000)

        assertEquals(setOf("a", "b"), stored(-1000).keys)
        assertFalse(stored(-1000).getValue("a").isIs_read)
        assertTrue(stored(-1000).getValue("b").isIs_read)
        assertEquals("dana@example.com", stored(-1000).getValue("a").address.email)
        assertTrue(stored(-1004).getValue("c").isInTrash)

        // A mail fetched again with a new state rewrites its row: read, and moved to the trash.
        assertTrue(db.updateMail(mail("a", -1004, true)))
        assertEquals(setOf("b"), stored(-1000).keys)
        assertTrue(stored(-1004).getValue("a").isIs_read)
        assertEquals(-1004, db.getMail("id-a").folder_id)
        assertFalse(db.updateMail(mail("unknown", -1000, true)))

        // Deleting goes by swid; a mail not stored deletes nothing.
        assertTrue(db.isExists("b"))
        assertTrue(db.deleteMail(mail("b", -1000, true)))
        assertFalse(db.isExists("b"))
        assertFalse(db.deleteMail(mail("b", -1000, true)))

        assertTrue(db.clearTable())
        assertTrue(db.getMailsList(-1004).emails.isEmpty())
    }
}
