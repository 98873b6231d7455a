/*
 * Robolectric tests drive the sustainability questionnaire against rows seeded straight into the
 * app's database, then read back what the screens show and what sustainability_item_data holds.
 * setUp seeds two farmers, one language, two categories and two items that both belong to category
 * 1, so category 2 has no questions. Helpers turn the question text, the option labels and the
 * saved answers into plain strings, so each check is one string comparison. The first test walks
 * Home, the farmer search, the category list and the questionnaire through the intent each screen
 * starts; the others select a farmer and category and open the screen directly.
 */
package apps.corbelbiz.traceipm_pearl;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sustainability questionnaire from Home: farmer, category, one question at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class SustainabilityTest {

    @Before
    public void setUp() {
        Fixture.signIn();
        // Only farmer 2's name contains "Sur", so the search in the first test leaves exactly one
        // row, for Suresh.
        Fixture.farmer("1", "Ramesh", "F001", "Kadi", "Mehsana");
        Fixture.farmer("2", "Suresh", "F002", "Unjha", "Patan");
        Fixture.insert("languages", "language_id", 1, "language_name", "Gujarati", "language_stage", 10);
        Fixture.insert("sustainability_category", "sustainability_category_id", 1, "sustainability_category_name", "Water", "sustainability_category_stage", 10);
        Fixture.insert("sustainability_category", "sustainability_category_id", 2, "sustainability_category_name", "Soil", "sustainability_category_stage", 10);
        // Both items go to category 1, giving option ids 111 and 112 for Yes and No, and 121 to
        // 123 for Well, Canal and River; the tests click these ids as radio-button view ids.
        item(11, "Do you irrigate?", 1, "Pani aapo cho?", "Yes", "No");
        item(12, "Water source?", 2, "Pani kya thi?", "Well", "Canal", "River");
        // Language "0" is the starting choice; the spinner's position 0 then reads English and the
        // untranslated descriptions are shown.
        GlobalStuffs.setLanguageId("0");
    }

    // An item of category 1, its translation into language 1 and its options (ids item*10+n)
    private static void item(int id, String text, int priority, String translation, String... options) {
        Fixture.insert("sustainability_item", "sustainability_item_id", id, "sustainability_item_sustainability_category_id", 1,
                "sustainability_item_description", text, "sustainability_item_stage", 10, "sustainability_item_priority", priority);
        Fixture.insert("sustainability_translation", "sustainability_translation_sustainability_item_id", id,
                "sustainability_translation_language_id", 1, "sustainability_translation_description", translation, "sustainability_translation_stage", 10);
        // The score is the option's 0-based position, so for item 12 Well scores 0, Canal 1 and
        // River 2.
        for (int i = 0; i < options.length; i++) {
            Fixture.insert("sustainability_item_choices", "sustainability_item_choices_id", id * 10 + i + 1,
                    "sustainability_item_choices_sustainability_item_id", id, "sustainability_item_choices_description", options[i],
                    "sustainability_item_choices_score", i, "sustainability_item_choices_stage", 10);
        }
    }

    /**
     * Takes the intent the previous screen last started off Robolectric's queue and runs the new
     * activity through create, start and resume, so each screen gets the real intent with its
     * extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String question(Activity questionnaire) {
        return ((TextView) questionnaire.findViewById(R.id.tvQuestion)).getText().toString();
    }

    /**
     * Labels are joined in child order with single spaces, so item 12 reads "Well Canal River"; an
     * empty group gives "".
     */
    private static String options(Activity questionnaire) {
        RadioGroup group = questionnaire.findViewById(R.id.rgOptions);
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            options.append(((RadioButton) group.getChildAt(i)).getText()).append(' ');
        }
        return options.toString().trim();
    }

    // The saved answers as "farmer:item:choice:flag"
    private static String answers() {
        // The cursor and this handle are both closed here; rows come in insertion order by id, and
        // an empty table gives "", which the third test relies on.
        SQLiteDatabase db = Fixture.db();
        Cursor c = db.rawQuery("SELECT sustainability_item_data_farmer_id || ':' || sustainability_item_data_sustainability_item_id || ':' || "
                + "sustainability_item_data_choice_id || ':' || flag FROM sustainability_item_data ORDER BY sustainability_item_data_id", null);
        StringBuilder answers = new StringBuilder();
        while (c.moveToNext()) {
            answers.append(c.getString(0)).append(' ');
        }
        c.close();
        db.close();
        return answers.toString().trim();
    }

    private static SustainablityActivity questionnaire(String farmer, String category) {
        // Sets the farmer and category directly, skipping Home and the two list screens.
        Fixture.select(farmer, "");
        GlobalStuffs.setSustainabilityCategoryId(category);
        return Robolectric.buildActivity(SustainablityActivity.class).setup().get();
    }

    @Test
    public void aFarmerAnswersEachQuestionOfACategoryInThePickedLanguage() {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        home.findViewById(R.id.btSustainability).performClick();
        SustainablityFarmerList farmers = next(home, SustainablityFarmerList.class);
        EditText search = farmers.findViewById(R.id.etSearch);
        search.setText("Sur");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = farmers.findViewById(R.id.recycler_list);
        // RecyclerView creates its row views only during layout, so the list is measured and laid
        // out by hand before its rows are counted and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();

        SustainbilityCategoryActivity categories = next(farmers, SustainbilityCategoryActivity.class);
        ListView rows = categories.findViewById(R.id.lvList);
        // Both categories are listed, Water first; clicking that row opens the questions of
        // category 1.
        assertEquals(2, rows.getChildCount());
        assertEquals("Water", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(0).performClick();

        SustainablityActivity questionnaire = next(categories, SustainablityActivity.class);
        assertEquals("Do you irrigate?", question(questionnaire));
        assertEquals("Yes No", options(questionnaire));
        Spinner language = questionnaire.findViewById(R.id.spinner);
        assertEquals("English", language.getItemAtPosition(0));
        language.setSelection(1);
        // The spinner reports a new selection to its listener through the main looper, so the
        // looper is idled before the translated question is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pani aapo cho?", question(questionnaire));
        // Option views use the choice id as their view id: 112 is "No" of item 11.
        questionnaire.findViewById(112).performClick();
        questionnaire.findViewById(R.id.btOK).performClick();

        assertEquals("Pani kya thi?", question(questionnaire));
        assertEquals("Well Canal River", options(questionnaire));
        // -1 means no button is checked: the second question starts without the first answer
        // carried over.
        assertEquals(-1, ((RadioGroup) questionnaire.findViewById(R.id.rgOptions)).getCheckedRadioButtonId());
        questionnaire.findViewById(122).performClick();
        questionnaire.findViewById(R.id.btOK).performClick();

        // Answering the category's last item ends it: a toast, the activity finishing, and one row
        // per item for farmer 2, each with its choice id and flag 10.
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
        assertTrue(questionnaire.isFinishing());
        assertEquals("2:11:112:10 2:12:122:10", answers());
    }

    @Test
    public void theHistoryScreenShowsEachQuestionsOwnOptionsUnpicked() {
        // The history screen reads the same selected farmer and category as the questionnaire;
        // here farmer 1 picks No, then River.
        Fixture.select("1", "");
        GlobalStuffs.setSustainabilityCategoryId("1");
        Activity history = Robolectric.buildActivity(SustainabilityHistoryActivity.class).setup().get();
        history.findViewById(112).performClick();
        history.findViewById(R.id.btOK).performClick();
        assertEquals("Water source?", question(history));
        assertEquals("Well Canal River", options(history));
        assertEquals(-1, ((RadioGroup) history.findViewById(R.id.rgOptions)).getCheckedRadioButtonId());
        history.findViewById(123).performClick();
        history.findViewById(R.id.btOK).performClick();
        assertEquals("1:11:112:10 1:12:123:10", answers());
    }

    @Test
    public void anAnswerIsNeededAndACategoryWithoutQuestionsCloses() {
        SustainablityActivity questionnaire = questionnaire("1", "1");
        // OK with nothing picked is refused: the toast shows, the first question stays and no row
        // is written.
        questionnaire.findViewById(R.id.btOK).performClick();
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        assertEquals("Do you irrigate?", question(questionnaire));
        assertEquals("", answers());

        // Category 2 has no items, so the questionnaire shows this toast, trailing space included,
        // and is already finishing once setup returns.
        questionnaire = questionnaire("1", "2");
        assertEquals("No sustainability questionnaire under this category ", ShadowToast.getTextOfLatestToast());
        assertTrue(questionnaire.isFinishing());
    }
}
