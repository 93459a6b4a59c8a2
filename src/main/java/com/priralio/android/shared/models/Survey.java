package com.priralio.android.shared.models;

import cb.h_2;

import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface;

import java.util.List;
import java.util.NoSuchElementException;

import q6.w0_2;

import xa.c_2;
import xa.d_2;

/**
 * The methods in DefaultImpls give shared bodies for isLocked, getMemberCompletes and
 * getSurveyTip.
 */
public interface Survey {

    public static final class DefaultImpls {
        // Digits of the Firestore id as a number, or the user earnings when there is no such number
        private static final int getSafeId(Survey survey) {
            // For example, id "a1b2c3" collects "123" before it goes to h_2.j. When h_2.j returns
            // null, the earnings in cents are used instead, so surveys with the same earnings then
            // share an id. A null Firestore id throws on length().
            Integer valueOf;
            Number n;
            try {
                CharSequence firestoreId = survey.getFirestoreId();
                StringBuilder digits = new StringBuilder();
                int length = firestoreId.length();
                for (int i = 0; i < length; i++) {
                    char c = firestoreId.charAt(i);
                    if (Character.isDigit(c)) {
                        digits.append(c);
                    }
                }
                n = h_2.j(digits.toString());
                if (n == null) {
                    valueOf = Integer.valueOf(survey.getUserEarningsCents());
                } else {
                    valueOf = Integer.valueOf(n.intValue());
                }
            } catch (Throwable th) {
                throw th;
            }
            return valueOf;
        }

        public static boolean isLocked(Survey survey) {
            // Only the exact, case-sensitive id "LOCKED" counts, and a null id gives false.
            return "LOCKED".equals(survey.getFirestoreId());
        }

        public static int getMemberCompletes(Survey survey) {
            getSafeId(survey);
            // The count depends only on the earnings in cents, so equal earnings always give the
            // same count.
            int userEarningsCents = survey.getUserEarningsCents();
            return new d_2(userEarningsCents, userEarningsCents >> 31).d(100, 500);
        }

        public static String getSurveyTip(Survey survey) {
            // The tip is picked by its index in this list, so reordering, adding or removing tips
            // changes which tip a given survey shows.
            List<String> tips = w0_2.J(new String[]{"Be honest and truthful when answering surveys", "Set aside a specific amount of time to take surveys", "Only enter surveys with the intention of completing them", "Don’t speed through surveys — some may have speed traps!", "Surveys are best on weekdays (Monday to Friday)", "The best time to take surveys is between 2 PM - 8 PM each day", "Qualify for more surveys by turning on your location!", "Turn on notifications to be alerted for our highest paying surveys!", "Pay attention when taking surveys — some may have attention checks!"});
            int safeId = getSafeId(survey);
            // Seeded from the survey, so the same survey always shows the same tip
            c_2 random = new d_2(safeId, safeId >> 31);
            if (tips.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            return tips.get(random.c(tips.size()));
        }
    }

    String getCompletedHumanReadableDate();

    /**
     * Boxed, so it can be null, unlike the int earnings getters.
     */
    Integer getCurrentEarningsCents();

    String getFirestoreId();

    String getLockedText();

    int getMemberCompletes();

    List<QSBaseQuestionInterface> getScreenerQuestions();

    SurveyModelSource getSource();

    SurveySource getSurveySource();

    SurveyState getSurveyState();

    String getSurveyTip();

    SurveyType getSurveyType();

    int getUserEarningsCents();

    String getUserEarningsString();

    int getUserEarningsTerminateCents();

    String getUserEarningsTerminateString();

    int getUserEstimatedDurationSeconds();

    String getUserEstimatedDurationString();

    boolean isLocked();
}
