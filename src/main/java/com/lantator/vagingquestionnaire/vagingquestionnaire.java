/*
 * Runs a 23-question form: four header fields (screen number, initials, date and visit number)
 * plus one radio group per question. Each question also has an answer field that holds "-2" until
 * the checked option's tag is copied into it. Text watchers on the header fields and on answer
 * fields 1 to 5 turn the submit button on or off after each edit, and the date watcher also
 * rewrites its field into an MM/DD/YYYY mask. Submitting copies the checked tags and validates
 * every header field. Only when the header is valid and no answer is still "-2" does it hand
 * screen, initials, date, visit and the 23 answers, in that order, to BackgroundWorker. Clearing
 * puts every field and group back in its starting state.
 */
package com.lantator.vagingquestionnaire;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;

public class vagingquestionnaire extends AppCompatActivity {
    /**
     * Screen number field. Its watcher enables submit only at exactly 3 characters, and onSubmit
     * marks any other length with an error.
     */
    EditText screen;
    /**
     * Initials field, which onCreate limits to 3 upper-cased characters.
     */
    EditText initial;
    /**
     * Date field. The watcher in fn_date keeps it as an MM/DD/YYYY mask whose unfilled places show
     * the mask letters.
     */
    EditText date;
    /**
     * Visit number field. Both its watcher and onSubmit want exactly one character.
     */
    EditText visit;
    EditText t1;
    EditText t2;
    EditText t3;
    Button submit;
    /**
     * One answer field per question, with index n for question n. Each holds "-2" while its
     * question is unanswered and the chosen option's tag after a submit, and onSubmit sends their
     * text as the answers.
     */
    EditText textView_1, textView_2, textView_3, textView_4, textView_5, textView_6, textView_7, textView_8, textView_9, textView_10, textView_11, textView_12,textView_13, textView_14, textView_15, textView_16, textView_17, textView_18, textView_19, textView_20, textView_21, textView_22, textView_23;
    /**
     * One radio group per question. onSubmit reads the checked id of each, and onClear unchecks
     * them all.
     */
    RadioGroup radioquestion1, radioquestion2, radioquestion3, radioquestion4, radioquestion5, radioquestion6, radioquestion7, radioquestion8, radioquestion9, radioquestion10, radioquestion11, radioquestion12, radioquestion13, radioquestion14, radioquestion15, radioquestion16, radioquestion17, radioquestion18, radioquestion19, radioquestion20, radioquestion21, radioquestion22, radioquestion23;
    /**
     * rbn1 to rbn23 keep the button that was checked in each group at the last submit. rbn1q1 to
     * rbn5q1 are looked up by onRadioButtonClicked as the options of question 1.
     */
    RadioButton rbn1, rbn2, rbn3, rbn4, rbn5, rbn6, rbn7, rbn8, rbn9, rbn10, rbn11, rbn12, rbn13, rbn14,rbn15, rbn16, rbn17, rbn18, rbn19, rbn20, rbn21, rbn22, rbn23, rbn1q1, rbn2q1, rbn3q1, rbn4q1, rbn5q1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, since those calls search the view
        // tree this installs.
        setContentView(R.layout.activity_vaging_questionnaire);

        screen = findViewById(R.id.etScreen);
        initial = findViewById(R.id.etInitial);

        // AllCaps upper-cases each typed letter and LengthFilter stops input at 3 characters, so
        // the field never exceeds the length the later checks want.
        initial.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(3)});

        date = findViewById(R.id.etDate);
        visit = findViewById(R.id.etVisit);
        submit = findViewById(R.id.btnSubmit);
        // Submit starts disabled, and the watchers attached below turn it on and off as fields
        // change.
        submit.setEnabled(false);

        // Clicks on submit run onSubmit. This needs submit to have been found just above.
        addListenerOnButton();

        textView_1 = findViewById(R.id.tvanswer1);
        textView_2 = findViewById(R.id.tvanswer2);
        textView_3 = findViewById(R.id.tvanswer3);
        textView_4 = findViewById(R.id.tvanswer4);
        textView_5 = findViewById(R.id.tvanswer5);
        textView_6 = findViewById(R.id.tvanswer6);
        textView_7 = findViewById(R.id.tvanswer7);
        textView_8 = findViewById(R.id.tvanswer8);
        textView_9 = findViewById(R.id.tvanswer9);
        textView_10 = findViewById(R.id.tvanswer10);
        textView_11 = findViewById(R.id.tvanswer11);
        textView_12 = findViewById(R.id.tvanswer12);
        textView_13 = findViewById(R.id.tvanswer13);
        textView_14 = findViewById(R.id.tvanswer14);
        textView_15 = findViewById(R.id.tvanswer15);
        textView_16 = findViewById(R.id.tvanswer16);
        textView_17 = findViewById(R.id.tvanswer17);
        textView_18 = findViewById(R.id.tvanswer18);
        textView_19 = findViewById(R.id.tvanswer19);
        textView_20 = findViewById(R.id.tvanswer20);
        textView_21 = findViewById(R.id.tvanswer21);
        textView_22 = findViewById(R.id.tvanswer22);
        textView_23 = findViewById(R.id.tvanswer23);

        // -2 is the unanswered marker that onSubmit tests for. These values are written before
        // fn_ans1 to fn_ans5 attach their watchers, so no watcher fires for them here.
        textView_1.setText("-2");
        textView_2.setText("-2");
        textView_3.setText("-2");
        textView_4.setText("-2");
        textView_5.setText("-2");
        textView_6.setText("-2");
        textView_7.setText("-2");
        textView_8.setText("-2");
        textView_9.setText("-2");
        textView_10.setText("-2");
        textView_11.setText("-2");
        textView_12.setText("-2");
        textView_13.setText("-2");
        textView_14.setText("-2");
        textView_15.setText("-2");
        textView_16.setText("-2");
        textView_17.setText("-2");
        textView_18.setText("-2");
        textView_19.setText("-2");
        textView_20.setText("-2");
        textView_21.setText("-2");
        textView_22.setText("-2");
        textView_23.setText("-2");

        radioquestion1 = findViewById(R.id.sbanswerQ1);
        radioquestion2 = findViewById(R.id.sbanswerQ2);
        radioquestion3 = findViewById(R.id.sbanswerQ3);
        radioquestion4 = findViewById(R.id.sbanswerQ4);
        radioquestion5 = findViewById(R.id.sbanswerQ5);
        radioquestion6 = findViewById(R.id.sbanswerQ6);
        radioquestion7 = findViewById(R.id.sbanswerQ7);
        radioquestion8 = findViewById(R.id.sbanswerQ8);
        radioquestion9 = findViewById(R.id.sbanswerQ9);
        radioquestion10 = findViewById(R.id.sbanswerQ10);
        radioquestion11 = findViewById(R.id.sbanswerQ11);
        radioquestion12 = findViewById(R.id.sbanswerQ12);
        radioquestion13 = findViewById(R.id.sbanswerQ13);
        radioquestion14 = findViewById(R.id.sbanswerQ14);
        radioquestion15 = findViewById(R.id.sbanswerQ15);
        radioquestion16 = findViewById(R.id.sbanswerQ16);
        radioquestion17 = findViewById(R.id.sbanswerQ17);
        radioquestion18 = findViewById(R.id.sbanswerQ18);
        radioquestion19 = findViewById(R.id.sbanswerQ19);
        radioquestion20 = findViewById(R.id.sbanswerQ20);
        radioquestion21 = findViewById(R.id.sbanswerQ21);
        radioquestion22 = findViewById(R.id.sbanswerQ22);
        radioquestion23 = findViewById(R.id.sbanswerQ23);

        // Attaches the watchers. Only answer fields 1 to 5 get one; fields 6 to 23 are checked
        // only in onSubmit. Each watcher sets submit from its own field alone, so the button
        // reflects whichever watched field changed last.
        fn_Screen();
        fn_initial();
        fn_date();
        fn_visit();
        fn_ans1();
        fn_ans2();
        fn_ans3();
        fn_ans4();
        fn_ans5();
    }

    /**
     * Ties submit to question 1's answer field: text "-2" disables it, and any other integer
     * enables it. beforeTextChanged parses the old text and the other two callbacks parse the new
     * text, so the new value has the last word. Each callback runs Integer.valueOf on the whole
     * text, so the field is expected to hold an integer string.
     */
    public void fn_ans1() {
        textView_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This parses the old text. Going from "-2" to "3", for example, it sees -2 and
                // disables submit for a moment.
                final int ans1 = Integer.valueOf(s.toString());
                if (ans1 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This parses the new text, so "3" here enables submit again.
                final int ans1 = Integer.valueOf(s.toString());
                if (ans1 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same test on the final Editable, which agrees with onTextChanged.
                final int ans1 = Integer.valueOf(s.toString());
                if (ans1 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same watcher as fn_ans1, applied to question 2's answer field.
     */
    public void fn_ans2() {

        textView_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final int ans2 = Integer.valueOf(s.toString());
                if (ans2 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int ans2 = Integer.valueOf(s.toString());
                if (ans2 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final int ans2 = Integer.valueOf(s.toString());
                if (ans2 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same watcher as fn_ans1, for question 3.
     */
    public void fn_ans3() {
        textView_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final int ans3 = Integer.valueOf(s.toString());
                if (ans3 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final int ans3 = Integer.valueOf(s.toString());
                if (ans3 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final int ans3 = Integer.valueOf(s.toString());
                if (ans3 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same watcher as fn_ans1, for question 4.
     */
    public void fn_ans4() {
        textView_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final int ans4 = Integer.valueOf(s.toString());
                if (ans4 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int ans4 = Integer.valueOf(s.toString());
                if (ans4 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final int ans4 = Integer.valueOf(s.toString());
                if (ans4 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same watcher as fn_ans1, for question 5, the last answer field that has one.
     */
    public void fn_ans5() {
        textView_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                final int ans5 = Integer.valueOf(s.toString());
                if (ans5 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int ans5 = Integer.valueOf(s.toString());
                if (ans5 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                final int ans5 = Integer.valueOf(s.toString());
                if (ans5 == -2) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });
    }
    /**
     * Enables submit only while the screen field holds exactly 3 characters. Typing "12" disables
     * it, "123" enables it, and a fourth character disables it again.
     */
    public void fn_Screen() {

        screen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole new text, so this is the field's full length, not just the edited
                // part.
                int Screen = s.length();
                if (Screen != 3) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Same length rule as fn_Screen for the initials, but it also marks the field with an error
     * whenever the length is not 3, including while the first two letters are still being typed.
     */
    public void fn_initial() {
        initial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int Initial = s.length();
                if (Initial != 3) {
                    // Because the filter set in onCreate caps the length at 3, only lengths 0 to 2
                    // reach this branch.
                    initial.setError("Please enter 3 letter alphabets");
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Enables submit only while the visit field holds exactly one character; an empty field or two
     * characters disable it.
     */
    public void fn_visit() {
        visit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int Visit = s.length();
                if (Visit != 1) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Formats the date field as the user types. The digits typed so far fill MMDDYYYY from the
     * left, the rest of the mask shows as letters, and slashes go after the month and the day.
     * Once 8 digits exist, the month, day and year are forced into range. The watcher rewrites the
     * field inside onTextChanged and moves the cursor just past the last digit, skipping slashes.
     */
    public void fn_date() {
        date.addTextChangedListener(new TextWatcher() {

            // Text this watcher last wrote into the field. Comparing against it tells a user edit
            // apart from the watcher's own setText, which re-enters onTextChanged.
            private String current = "";
            // Mask whose tail fills the places not yet typed. Its length of 8 equals the digit
            // count of a full date.
            private String mmddyyyy = "MMDDYYYY";
            // Reused across edits. Each full-date pass sets its day, month and year again before
            // reading the month length.
            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the nested call made by date.setText below, whose text equals current;
                // without this check the watcher would keep formatting its own output.
                if (!s.toString().equals(current)) {
                    // Keeps digits and drops the slashes, mask letters and anything else, so
                    // "12/3D/YYYY" becomes "123".
                    String clean = s.toString().replaceAll("[^\\d]", "");
                    // Digits of the previous formatted text. These are compared with clean below
                    // to spot a deletion that removed only a slash or a mask letter.
                    String cleanC = current.replaceAll("[^\\d]", "");

                    // Cursor target: one place per digit, plus one for each slash passed.
                    int cl = clean.length();
                    int sel = cl;
                    // Adds one place for the slash after 2 digits and one for the slash after 4.
                    // With 1 digit sel stays 1, with 2 it becomes 3 (just after "12/"), with 4 it
                    // becomes 6, and with 8 it becomes 10. When clean equals cleanC, the next line
                    // steps back one place. For example, backspacing the slash in "12/DD/YYYY"
                    // leaves the digits "12" unchanged, the mask comes back, and the cursor lands
                    // at 2, before the slash.
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // With fewer than 8 digits, the mask's matching tail is added: "123" becomes
                    // "123DYYYY" and then "12/3D/YYYY". No digits at all gives the bare
                    // "MM/DD/YYYY" mask.
                    if (clean.length() < 8) {
                        clean = clean + mmddyyyy.substring(clean.length());
                    } else {
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int mon = Integer.parseInt(clean.substring(0, 2));
                        // With eight or more digits only the first 8 are read, so a ninth typed
                        // digit is dropped by the format below.
                        int day = Integer.parseInt(clean.substring(2, 4));
                        int year = Integer.parseInt(clean.substring(4, 8));

                        // Months above 12 become 12, so "13" turns into 12.
                        if (mon > 12) mon = 12;
                        // From day 1, so that a shorter month does not roll over into the next.
                        cal.set(Calendar.DATE, 1);
                        // Calendar months count from 0, hence mon - 1.
                        cal.set(Calendar.MONTH, mon - 1);

                        // Keeps a year from 2020 up to the current calendar year. Any other year,
                        // earlier or later, is replaced by 2020.
                        year = (year > 2019 && year <= Calendar.getInstance().get(Calendar.YEAR)) ? year : 2020;

                        // set the year before the line below so that leap years
                        // are taken into account when limiting the day
                        cal.set(Calendar.YEAR, year);

                        // Caps the day at the length of the chosen month in the chosen year. Month
                        // 02 with day 30 becomes 28, or 29 in a leap year, and month 12 with day
                        // 45 becomes 31.
                        day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                        // Rebuilds the 8 digits. The year is always 4 digits at this point, so it
                        // prints in full despite the 02 width.
                        clean = String.format("%02d%02d%02d", mon, day, year);
                    }

                    // Inserts the slashes into the 8 characters, giving a 10-character text such
                    // as "12/DD/YYYY".
                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    // Clamps the cursor target to the range 0 to length, so setSelection always
                    // gets a valid index.
                    sel = sel < 0 ? 0 : sel;
                    // current must be updated before setText, since setText re-enters
                    // onTextChanged and the guard above compares against it.
                    current = clean;
                    date.setText(current);
                    // The cursor goes just after the last digit, for example position 3 after
                    // "12/".
                    date.setSelection(sel < current.length() ? sel : current.length());



                }

                // Empty text disables submit and shows an error. Any other text, including the
                // bare mask, enables it, so a complete date is enforced only in onSubmit.
                if (s.toString().equals("")) {
                    date.setError("Please enter MM/DD/YYYY format");
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the form: the header fields are emptied, no option is left checked, and every answer
     * goes back to "-2".
     */
    public void onClear(View v) {

        screen.getText().clear();
        initial.getText().clear();
        // Clearing runs the date watcher. When the field held a formatted date, the watcher writes
        // the bare mask back.
        date.getText().clear();
        visit.getText().clear();
        // After clearCheck a group has no checked button, so getCheckedRadioButtonId returns -1 at
        // the next submit.
        radioquestion1.clearCheck();
        radioquestion2.clearCheck();
        radioquestion3.clearCheck();
        radioquestion4.clearCheck();
        radioquestion5.clearCheck();
        radioquestion6.clearCheck();
        radioquestion7.clearCheck();
        radioquestion8.clearCheck();
        radioquestion9.clearCheck();
        radioquestion10.clearCheck();
        radioquestion11.clearCheck();
        radioquestion12.clearCheck();
        radioquestion13.clearCheck();
        radioquestion14.clearCheck();
        radioquestion15.clearCheck();
        radioquestion16.clearCheck();
        radioquestion17.clearCheck();
        radioquestion18.clearCheck();
        radioquestion19.clearCheck();
        radioquestion20.clearCheck();
        radioquestion21.clearCheck();
        radioquestion22.clearCheck();
        radioquestion23.clearCheck();

        // These writes fire the watchers on fields 1 to 5; each reads "-2" and disables submit.
        textView_1.setText("-2");
        textView_2.setText("-2");
        textView_3.setText("-2");
        textView_4.setText("-2");
        textView_5.setText("-2");
        textView_6.setText("-2");
        textView_7.setText("-2");
        textView_8.setText("-2");
        textView_9.setText("-2");
        textView_10.setText("-2");
        textView_11.setText("-2");
        textView_12.setText("-2");
        textView_13.setText("-2");
        textView_14.setText("-2");
        textView_15.setText("-2");
        textView_16.setText("-2");
        textView_17.setText("-2");
        textView_18.setText("-2");
        textView_19.setText("-2");
        textView_20.setText("-2");
        textView_21.setText("-2");
        textView_22.setText("-2");
        textView_23.setText("-2");

    }

    public void onSubmit(View v) {
        // Reads each group's checked id; -1 means no option is checked in that group.
        int selectedId1 = radioquestion1.getCheckedRadioButtonId();
        int selectedId2 = radioquestion2.getCheckedRadioButtonId();
        int selectedId3 = radioquestion3.getCheckedRadioButtonId();
        int selectedId4 = radioquestion4.getCheckedRadioButtonId();
        int selectedId5 = radioquestion5.getCheckedRadioButtonId();
        int selectedId6 = radioquestion6.getCheckedRadioButtonId();
        int selectedId7 = radioquestion7.getCheckedRadioButtonId();
        int selectedId8 = radioquestion8.getCheckedRadioButtonId();
        int selectedId9 = radioquestion9.getCheckedRadioButtonId();
        int selectedId10 = radioquestion10.getCheckedRadioButtonId();
        int selectedId11 = radioquestion11.getCheckedRadioButtonId();
        int selectedId12 = radioquestion12.getCheckedRadioButtonId();
        int selectedId13 = radioquestion13.getCheckedRadioButtonId();
        int selectedId14 = radioquestion14.getCheckedRadioButtonId();
        int selectedId15 = radioquestion15.getCheckedRadioButtonId();
        int selectedId16 = radioquestion16.getCheckedRadioButtonId();
        int selectedId17 = radioquestion17.getCheckedRadioButtonId();
        int selectedId18 = radioquestion18.getCheckedRadioButtonId();
        int selectedId19 = radioquestion19.getCheckedRadioButtonId();
        int selectedId20 = radioquestion20.getCheckedRadioButtonId();
        int selectedId21 = radioquestion21.getCheckedRadioButtonId();
        int selectedId22 = radioquestion22.getCheckedRadioButtonId();
        int selectedId23 = radioquestion23.getCheckedRadioButtonId();

        // An unchecked group leaves its answer field unchanged, normally "-2", which the gate
        // below rejects.
        if (selectedId1 != -1) {
            rbn1 = (RadioButton) findViewById(selectedId1);
            // The tag becomes the stored answer, so every option needs a tag. For questions 1 to 5
            // it must be an integer string, because the watchers on their answer fields parse it.
            String selectedRadioTxt1 = rbn1.getTag().toString();
            textView_1 = (EditText) findViewById(R.id.tvanswer1);
            // For questions 1 to 5 this write also runs the field's watcher, which enables submit
            // unless the tag is "-2".
            textView_1.setText(selectedRadioTxt1);
        }
        if (selectedId2 != -1) {
            rbn2 = (RadioButton) findViewById(selectedId2);
            String selectedRadioTxt2 = rbn2.getTag().toString();
            textView_2 = (EditText) findViewById(R.id.tvanswer2);
            textView_2.setText(selectedRadioTxt2);
        }
        if (selectedId3 != -1) {
            rbn3 = (RadioButton) findViewById(selectedId3);
            String selectedRadioTxt3 = rbn3.getTag().toString();
            textView_3 = (EditText) findViewById(R.id.tvanswer3);
            textView_3.setText(selectedRadioTxt3);
        }
        if (selectedId4 != -1) {
            rbn4 = (RadioButton) findViewById(selectedId4);
            String selectedRadioTxt4 = rbn4.getTag().toString();
            textView_4 = (EditText) findViewById(R.id.tvanswer4);
            textView_4.setText(selectedRadioTxt4);
        }
        if (selectedId5 != -1) {
            rbn5 = (RadioButton) findViewById(selectedId5);
            String selectedRadioTxt5 = rbn5.getTag().toString();
            textView_5 = (EditText) findViewById(R.id.tvanswer5);
            textView_5.setText(selectedRadioTxt5);
        }
        // Questions 6 to 23 repeat the same copy, but their answer fields have no watchers.
        if (selectedId6 != -1) {
            rbn6 = (RadioButton) findViewById(selectedId6);
            String selectedRadioTxt6 = rbn6.getTag().toString();
            textView_6 = (EditText) findViewById(R.id.tvanswer6);
            textView_6.setText(selectedRadioTxt6);
        }
        if (selectedId7 != -1) {
            rbn7 = (RadioButton) findViewById(selectedId7);
            String selectedRadioTxt7 = rbn7.getTag().toString();
            textView_7 = (EditText) findViewById(R.id.tvanswer7);
            textView_7.setText(selectedRadioTxt7);
        }
        if (selectedId8 != -1) {
            rbn8 = (RadioButton) findViewById(selectedId8);
            String selectedRadioTxt8 = rbn8.getTag().toString();
            textView_8 = (EditText) findViewById(R.id.tvanswer8);
            textView_8.setText(selectedRadioTxt8);
        }
        if (selectedId9 != -1) {
            rbn9 = (RadioButton) findViewById(selectedId9);
            String selectedRadioTxt9 = rbn9.getTag().toString();
            textView_9 = (EditText) findViewById(R.id.tvanswer9);
            textView_9.setText(selectedRadioTxt9);
        }
        if (selectedId10 != -1) {
            rbn10 = (RadioButton) findViewById(selectedId10);
            String selectedRadioTxt10 = rbn10.getTag().toString();
            textView_10 = (EditText) findViewById(R.id.tvanswer10);
            textView_10.setText(selectedRadioTxt10);
        }
        if (selectedId11 != -1) {
            rbn11 = (RadioButton) findViewById(selectedId11);
            String selectedRadioTxt11 = rbn11.getTag().toString();
            textView_11 = (EditText) findViewById(R.id.tvanswer11);
            textView_11.setText(selectedRadioTxt11);
        }
        if (selectedId12 != -1) {
            rbn12 = (RadioButton) findViewById(selectedId12);
            String selectedRadioTxt12 = rbn12.getTag().toString();
            textView_12 = (EditText) findViewById(R.id.tvanswer12);
            textView_12.setText(selectedRadioTxt12);
        }
        if (selectedId13 != -1) {
            rbn13 = (RadioButton) findViewById(selectedId13);
            String selectedRadioTxt13 = rbn13.getTag().toString();
            textView_13 = (EditText) findViewById(R.id.tvanswer13);
            textView_13.setText(selectedRadioTxt13);
        }
        if (selectedId14 != -1) {
            rbn14 = (RadioButton) findViewById(selectedId14);
            String selectedRadioTxt14 = rbn14.getTag().toString();
            textView_14 = (EditText) findViewById(R.id.tvanswer14);
            textView_14.setText(selectedRadioTxt14);
        }
        if (selectedId15 != -1) {
            rbn15 = (RadioButton) findViewById(selectedId15);
            String selectedRadioTxt15 = rbn15.getTag().toString();
            textView_15 = (EditText) findViewById(R.id.tvanswer15);
            textView_15.setText(selectedRadioTxt15);
        }
        if (selectedId16 != -1) {
            rbn16 = (RadioButton) findViewById(selectedId16);
            String selectedRadioTxt16 = rbn16.getTag().toString();
            textView_16 = (EditText) findViewById(R.id.tvanswer16);
            textView_16.setText(selectedRadioTxt16);
        }
        if (selectedId17 != -1) {
            rbn17 = (RadioButton) findViewById(selectedId17);
            String selectedRadioTxt17 = rbn17.getTag().toString();
            textView_17 = (EditText) findViewById(R.id.tvanswer17);
            textView_17.setText(selectedRadioTxt17);
        }
        if (selectedId18 != -1) {
            rbn18 = (RadioButton) findViewById(selectedId18);
            String selectedRadioTxt18 = rbn18.getTag().toString();
            textView_18 = (EditText) findViewById(R.id.tvanswer18);
            textView_18.setText(selectedRadioTxt18);
        }
        if (selectedId19 != -1) {
            rbn19 = (RadioButton) findViewById(selectedId19);
            String selectedRadioTxt19 = rbn19.getTag().toString();
            textView_19 = (EditText) findViewById(R.id.tvanswer19);
            textView_19.setText(selectedRadioTxt19);
        }
        if (selectedId20 != -1) {
            rbn20 = (RadioButton) findViewById(selectedId20);
            String selectedRadioTxt20 = rbn20.getTag().toString();
            textView_20 = (EditText) findViewById(R.id.tvanswer20);
            textView_20.setText(selectedRadioTxt20);
        }
        if (selectedId21 != -1) {
            rbn21 = (RadioButton) findViewById(selectedId21);
            String selectedRadioTxt21 = rbn21.getTag().toString();
            textView_21 = (EditText) findViewById(R.id.tvanswer21);
            textView_21.setText(selectedRadioTxt21);
        }
        if (selectedId22 != -1) {
            rbn22 = (RadioButton) findViewById(selectedId22);
            String selectedRadioTxt22 = rbn22.getTag().toString();
            textView_22 = (EditText) findViewById(R.id.tvanswer22);
            textView_22.setText(selectedRadioTxt22);
        }
        if (selectedId23 != -1) {
            rbn23 = (RadioButton) findViewById(selectedId23);
            String selectedRadioTxt23 = rbn23.getTag().toString();
            textView_23 = (EditText) findViewById(R.id.tvanswer23);
            textView_23.setText(selectedRadioTxt23);
        }

        // Snapshot of all values after the tags were copied. These strings are what gets sent.
        String screen2 = screen.getText().toString();
        String initial2 = initial.getText().toString();
        String date2 = date.getText().toString();
        String visit2 = visit.getText().toString();
        String answer1 = textView_1.getText().toString();
        String answer2 = textView_2.getText().toString();
        String answer3 = textView_3.getText().toString();
        String answer4 = textView_4.getText().toString();
        String answer5 = textView_5.getText().toString();
        String answer6 = textView_6.getText().toString();
        String answer7 = textView_7.getText().toString();
        String answer8 = textView_8.getText().toString();
        String answer9 = textView_9.getText().toString();
        String answer10 = textView_10.getText().toString();
        String answer11 = textView_11.getText().toString();
        String answer12 = textView_12.getText().toString();
        String answer13 = textView_13.getText().toString();
        String answer14 = textView_14.getText().toString();
        String answer15 = textView_15.getText().toString();
        String answer16 = textView_16.getText().toString();
        String answer17 = textView_17.getText().toString();
        String answer18 = textView_18.getText().toString();
        String answer19 = textView_19.getText().toString();
        String answer20 = textView_20.getText().toString();
        String answer21 = textView_21.getText().toString();
        String answer22 = textView_22.getText().toString();
        String answer23 = textView_23.getText().toString();

        // initials may be shorter than 3 characters; the length check below reports that
        char first = initial2.length() > 0 ? initial2.charAt(0) : ' ';
        // Because of the 3-character filter, charAt(2) is the last initial.
        char last = initial2.length() > 2 ? initial2.charAt(2) : ' ';

        // The four checks below only mark fields with errors; the gate further down decides
        // whether anything is sent.
        if (screen.length() != 3) {
            screen.setError("Please enter a 3 digit number");
        }
        if (initial2.trim().length() !=3) {
            initial.setError("Please enter 3 letter alphabets");
        }
        // If both problems apply, this message replaces the length message, since a field shows
        // one error at a time.
        if (first == '-' || last=='-'){
            initial.setError("Minus(-) symbol cannot be first or last character");
        }
        // Once anything has been typed, the date watcher keeps the field at 10 characters, mask
        // letters included, so only the digits tell a full date.
        boolean fullDate = date2.matches("\\d{2}/\\d{2}/\\d{4}");
        // A half-filled mask such as "12/3D/YYYY" fails the pattern and gets this error.
        if (!fullDate) {
            date.setError("Please enter MM/DD/YYYY format");
        }
        // Exactly one character, the same rule the visit watcher uses.
        if (visit2.length() != 1) {
            visit.setError("Please enter a valid visit #");

        }
            // Header gate. It requires at least 3 screen characters, exactly 3 initials after
            // trimming, a full MM/DD/YYYY date and a one-character visit number.
            if (screen.length() >= 3 && initial2.trim().length() == 3 && fullDate && visit2.length() == 1){
                // Sends only if no answer is still the "-2" marker and the initials neither start
                // nor end with '-'. A single unanswered question, such as question 23 left blank,
                // stops the whole send.
                if (!answer1.equals("-2") && !answer2.equals("-2") && !answer3.equals("-2") && !answer4.equals("-2") && !answer5.equals("-2") && !answer6.equals("-2") && !answer7.equals("-2") && !answer8.equals("-2") && !answer9.equals("-2") && !answer10.equals("-2") && !answer11.equals("-2") && !answer12.equals("-2") && !answer13.equals("-2") && !answer14.equals("-2") && !answer15.equals("-2") && !answer16.equals("-2") && !answer17.equals("-2") && !answer18.equals("-2") && !answer19.equals("-2") && !answer20.equals("-2") && !answer21.equals("-2") && !answer22.equals("-2") && !answer23.equals("-2") && first != '-' && last != '-') {
                    String type = "submit";
                    BackgroundWorker backgroundWorker = new BackgroundWorker(this);
                    // Arguments are positional: type "submit", then screen, initials, date and
                    // visit, then answers 1 to 23, 28 strings in all.
                    backgroundWorker.execute(type, screen2, initial2, date2, visit2, answer1, answer2, answer3, answer4, answer5, answer6, answer7, answer8, answer9, answer10, answer11, answer12, answer13, answer14, answer15, answer16, answer17, answer18, answer19, answer20, answer21, answer22, answer23);
                } else {
                    // Reached when the header is valid but an answer is missing or the initials
                    // start or end with '-'.
                    Toast.makeText(getApplicationContext(), "Please answer all question or correct errors", Toast.LENGTH_LONG).show();
                }
            } else {
                // Reached when the header is invalid. The field errors set above show the cause,
                // and the toast is the same as in the other branch.
                Toast.makeText(getApplicationContext(), "Please answer all question or correct errors", Toast.LENGTH_LONG).show();
            }

        }

    /**
     * Recolours question 1's options, making the clicked one red and the others gray. v must be a
     * RadioButton because of the cast below. Only the first two options have cases, so clicks on
     * any other view change nothing.
     */
    public void onRadioButtonClicked(View v) {
        rbn1q1 = findViewById(R.id.rbn1q1);
        rbn2q1 = findViewById(R.id.rbn2q1);
        rbn3q1 = findViewById(R.id.rbn3q1);
        rbn4q1 = findViewById(R.id.rbn4q1);
        rbn5q1 = findViewById(R.id.rbn5q1);
        boolean checked = ((RadioButton) v).isChecked();

        switch (v.getId()) {
            case R.id.rbn1q1:
                // Without braces, only the next line depends on checked; the four gray lines run
                // either way.
                if (checked)
                    rbn1q1.setTextColor(Color.RED);
                rbn2q1.setTextColor(Color.GRAY);
                rbn3q1.setTextColor(Color.GRAY);
                rbn4q1.setTextColor(Color.GRAY);
                rbn5q1.setTextColor(Color.GRAY);
                break;
            // Same pattern for the second option; the if again governs only the line right after
            // it.
            case R.id.rbn2q1:
                if (checked)
                    rbn1q1.setTextColor(Color.GRAY);
                rbn2q1.setTextColor(Color.RED);
                rbn3q1.setTextColor(Color.GRAY);
                rbn4q1.setTextColor(Color.GRAY);
                rbn5q1.setTextColor(Color.GRAY);
                break;
        }
    }

        /**
         * Routes submit clicks to onSubmit, so the button runs the same checks as any other call
         * of onSubmit.
         */
        public void addListenerOnButton() {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the submit button, which onSubmit does not read.
                    onSubmit(v);
                }
            });
        }


}
