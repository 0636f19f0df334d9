/*
 * Builds a chip list of characteristics from server keyword lookups and hands it back to the
 * search form. onCreate first rebuilds the chips from the saved name and id strings, then initView
 * binds the views and two adapters, and only then are the listeners attached. Result-row taps come
 * back through addChips, which edits the static chip list. Removals made in the chip strip only
 * refresh the result ticks. The Done button turns the chips back into two parallel comma lists and
 * finishes, while the toolbar's up arrow leaves without writing any prefs.
 */
package com.ixlemex.nameyfree.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlemex.nameyfree.Adapter.AddedCharacteristicAdapter;
import com.ixlemex.nameyfree.Adapter.GetCharacteristicsResultAdapter;
import com.ixlemex.nameyfree.AsyncTask.ParseJSON;
import com.ixlemex.nameyfree.Model.AddedChipsPojo;
import com.ixlemex.nameyfree.Model.GetCharacteristicsPojo;
import com.ixlemex.nameyfree.Model.GetCharacteristicsPojoItem;
import com.ixlemex.nameyfree.R;
import com.ixlemex.nameyfree.Utils.ConnectionCheck;
import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Picks characteristics (meanings) for the name search. The picked ones go back to
 * NavigateSearchFragment through the prefs "selected_characteristics" and
 * "selected_characteristicsid" (comma-joined), marked by "action" = "getcharacteristics".
 */
public class AddCharaacteristicsActivity extends AppCompatActivity implements GetCharacteristicsResultAdapter.PassResult {

    /**
     * The picked chips; GetCharacteristicsResultAdapter reads it to tick its rows.
     */
    public static ArrayList<AddedChipsPojo> addedChipsarraylist = new ArrayList<>();
    /**
     * "Does not apply": ticking it removes every chip; GetCharacteristicsResultAdapter unticks it
     * when a row is picked.
     */
    public CheckBox cbONotApply;

    private Context mContext = this;
    private EditText et_characteristics_keyword;
    private RecyclerView rvCharacteristicsResult, rvAddedCharacteristics;
    private Button btnCharacteristicsDone;
    /**
     * Rows shown by resultAdapter; each successful lookup refills it in place rather than
     * replacing it.
     */
    private ArrayList<GetCharacteristicsPojoItem> characteristicsarrayList = new ArrayList<>();
    private GetCharacteristicsResultAdapter resultAdapter;
    private AddedCharacteristicAdapter addedAdapter;
    private ConnectionCheck connectionCheck;
    /**
     * Main-thread handler that holds at most one pending lookup, because every text change cancels
     * the previous one.
     */
    private Handler handler = new Handler();

    private Toolbar toolbar;
    private TextView txt_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_characteristics);

        // The chips start from the selection the search form holds now.
        addedChipsarraylist.clear();
        String names = PrefsUtil.with(mContext).readString("selected_characteristics");
        String ids = PrefsUtil.with(mContext).readString("selected_characteristicsid");
        // Both strings must be non-empty, and pairs are matched by position up to the shorter
        // split: names "Kind,Brave" with ids "4" give only the chip Kind/4.
        if (!names.equals("") && !ids.equals("")) {
            String[] nameparts = names.split(",");
            String[] idparts = ids.split(",");
            for (int i = 0; i < nameparts.length && i < idparts.length; i++) {
                addedChipsarraylist.add(new AddedChipsPojo(nameparts[i], idparts[i]));
            }
        }

        // The listeners below use the views and adapters created here, and connectionCheck, so
        // this call must come first.
        initView();

        et_characteristics_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // One lookup 1 second after the last change.
                handler.removeCallbacksAndMessages(null);
                // Blank text or no network still cancels any pending lookup, so the results from
                // the last lookup stay on screen.
                if (!s.toString().trim().isEmpty() && connectionCheck.isNetworkConnected(mContext)) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            getCharacteristics(s.toString().trim());
                        }
                    }, 1000);
                }
            }
        });

        cbONotApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only ticking acts: it clears every chip. Unticking changes nothing, and the
                // chips stay empty until rows are picked again.
                if (isChecked) {
                    resultAdapter.setCheckAll(true);
                    addedChipsarraylist.clear();
                    addedAdapter.notifyDataSetChanged();
                }
            }
        });

        btnCharacteristicsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: chips (Kind,4) and (Brave,9) give "Kind,Brave" and "4,9". With no chips
                // both strings are empty, which onCreate reads back as no selection.
                StringBuilder names = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < addedChipsarraylist.size(); i++) {
                    if (i > 0) {
                        names.append(",");
                        ids.append(",");
                    }
                    names.append(addedChipsarraylist.get(i).getChipsName());
                    ids.append(addedChipsarraylist.get(i).getId());
                }
                PrefsUtil.with(mContext).write("action", "getcharacteristics");
                PrefsUtil.with(mContext).write("selected_characteristics", names.toString());
                PrefsUtil.with(mContext).write("selected_characteristicsid", ids.toString());
                // Stores the checkbox state alongside the selection, so the search form can tell
                // an empty pick made on purpose from no pick.
                PrefsUtil.with(mContext).write("allowBlankSearch", cbONotApply.isChecked());
                finish();
            }
        });
    }

    /**
     * Asks for the characteristics matching the keyword (action get_all_meanings) and lists them.
     */
    private void getCharacteristics(String keyWord) {
        // Parallel lists: the i-th name is sent with the i-th value.
        ArrayList<String> postparamName = new ArrayList<>();
        ArrayList<String> postParamValue = new ArrayList<>();

        postparamName.add("action");
        postParamValue.add("get_all_meanings");

        postparamName.add("keyword");
        postParamValue.add(keyWord);

        new ParseJSON(mContext, WebServiceUrl.baseUrl, postparamName, postParamValue, GetCharacteristicsPojo.class, new ParseJSON.OnResultListner() {
            @Override
            public void onResult(boolean isSuccess, Object output) {
                // A failed reply leaves the earlier results and the chips as they were.
                if (isSuccess) {
                    characteristicsarrayList.clear();
                    characteristicsarrayList.addAll(((GetCharacteristicsPojo) output).getData());
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }, 0);
    }

    /**
     * A tapped result row adds or removes its chip.
     */
    @Override
    public void addChips(String chipsname, String chipsid, boolean flag, int i) {
        // Adding is keyed by id: an id that is already present is ignored even under another name,
        // and the method returns before the redraw. Removing drops the first chip with that id, or
        // nothing if it is absent.
        if (flag) {
            for (int j = 0; j < addedChipsarraylist.size(); j++) {
                if (addedChipsarraylist.get(j).getId().equals(chipsid)) {
                    return;
                }
            }
            addedChipsarraylist.add(new AddedChipsPojo(chipsname, chipsid));
        } else {
            for (int j = 0; j < addedChipsarraylist.size(); j++) {
                if (addedChipsarraylist.get(j).getId().equals(chipsid)) {
                    addedChipsarraylist.remove(j);
                    break;
                }
            }
        }
        // Redraws the chip strip after an add or a remove.
        addedAdapter.notifyDataSetChanged();
    }

    private void initView() {
        setupToolbar();
        connectionCheck = new ConnectionCheck();
        et_characteristics_keyword = (EditText) findViewById(R.id.et_characteristics_keyword);
        cbONotApply = (CheckBox) findViewById(R.id.cbONotApply);
        btnCharacteristicsDone = (Button) findViewById(R.id.btnCharacteristicsDone);

        rvCharacteristicsResult = (RecyclerView) findViewById(R.id.rvCharacteristicsResult);
        rvCharacteristicsResult.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing this activity as the PassResult is what routes row taps to addChips.
        resultAdapter = new GetCharacteristicsResultAdapter(characteristicsarrayList, mContext, this);
        rvCharacteristicsResult.setAdapter(resultAdapter);

        rvAddedCharacteristics = (RecyclerView) findViewById(R.id.rvAddedCharacteristics);
        // Chips scroll sideways in one row.
        rvAddedCharacteristics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A removed chip is taken out of the list by AddedCharacteristicAdapter itself, so its
        // callback only refreshes the ticks of the result rows.
        addedAdapter = new AddedCharacteristicAdapter(mContext, addedChipsarraylist, new GetCharacteristicsResultAdapter.PassResult() {
            @Override
            public void addChips(String chipsname, String chipsid, boolean flag, int i) {
                resultAdapter.notifyDataSetChanged();
            }
        });
        rvAddedCharacteristics.setAdapter(addedAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back, so no prefs are written and the search form keeps its
        // earlier selection.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_toolbar_title = (TextView) toolbar.findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is blanked so that only the toolbar's own TextView shows the title.
        getSupportActionBar().setTitle("");
        txt_toolbar_title.setText("Characteristics");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that its fonts apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
