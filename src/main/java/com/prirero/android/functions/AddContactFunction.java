/*
 * Opens the system contact-insert screen, prefilled from this function's parameters. It first
 * records an export-contact analytics event, dispatched only when the tracker validates it. It
 * then reads seven string parameters, turning each missing one into an empty string, and builds an
 * insert intent with the name, company, job title, work phone, work email and notes. The intent is
 * started from the given fragment for a result, so any reply arrives in that fragment's
 * onActivityResult.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.utils.analytics.events.ExportContactEvent;

import java.util.Map;

import o.AnalyticsTracker;

class AddContactFunction extends PrireRoFunction {

    private static final String firstNameKey = "fname";
    private static final String lastNameKey = "lname";
    private static final String companyKey = "company";
    private static final String positionKey = "position";
    private static final String phoneKey = "phone";
    private static final String emailKey = "email";
    private static final String notesKey = "notes";

    @Override
    public void execute(Fragment fragment) {
        AnalyticsTracker eventRecorder = AnalyticsTracker.Companion.getInstance();
        ExportContactEvent event = new ExportContactEvent();
        // Validation gates only the analytics dispatch; the contact screen opens either way.
        if (AnalyticsTracker.Companion.validate(event)) {
            eventRecorder.dispatch(event);
        }
        Map<String, Object> parameters = getParameters();

        // Values may be any object and are turned into text with toString, so a numeric phone
        // parameter still works.
        Object firstNameParam= parameters.get(firstNameKey);
        String firstName = firstNameParam == null?"":firstNameParam.toString();

        Object lastNameParam= parameters.get(lastNameKey);
        String lastName = lastNameParam == null?"":lastNameParam.toString();

        Object companyParam= parameters.get(companyKey);
        String company = companyParam == null?"":companyParam.toString();

        Object positionParam= parameters.get(positionKey);
        String position = positionParam == null?"":positionParam.toString();

        Object phoneParam= parameters.get(phoneKey);
        String phone = phoneParam == null?"":phoneParam.toString();

        Object emailParam= parameters.get(emailKey);
        String email = emailParam == null?"":emailParam.toString();

        Object notesParam= parameters.get(notesKey);
        String notes = notesParam == null?"":notesParam.toString();

        // The name is the first and last name joined by a space, so fname "Ann" with no lname
        // becomes "Ann " with a trailing space. Phone and email are both tagged as work types.
        Intent doInsert = new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, firstName + " " + lastName)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.NOTES, notes)
                .putExtra("finishActivityOnSaveCompleted", true);

        fragment.startActivityForResult(doInsert, 27083);
    }
}
