/*
 * Lets the user pick a birthday and a constellation from wheel pickers and shows the resulting age
 * and sign. onCreate sets up the title bar and builds both pickers. initTO looks up the two text
 * views that the picker callbacks later write into. onClick opens the date picker from the age row
 * or the sign picker from the constellation row. A chosen date is turned into an age by
 * AgeCalculator, and a confirmed sign shows its name.
 */
package com.dalretec.rabbitapp.ui.activity;

import common.AgeCalculator;
import picker.DatePickerFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valtaren.xianyu.R;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.pingan.baselibs.base.BaseActivity;

import style.PickerStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

public class BirthDayActivity extends BaseActivity {
    public OptionPicker zodiacPicker;
    public DatePicker birthdayPicker;
    public TextView ageText;
    public TextView constellationText ;
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_birthday;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTO() {
        // The picker callbacks built in onCreate write to these fields, so they must be set before
        // a picker reports a value.
        ageText = findViewById(R.id.tv_age);
        constellationText = findViewById(R.id.tv_constellation);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_age:
                // The pickers are created in onCreate; the null checks keep a click that arrives
                // before then from failing.
                if(birthdayPicker!=null){
                    birthdayPicker.show();
                }
                break;
            case R.id.ll_constellation:
                if(zodiacPicker!=null){
                    zodiacPicker.show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("生日");
        setTitleRightText("保存",R.color.pink);
        initBirthdayPicker();
        initZodiacPicker();
    }

    public final void initBirthdayPicker() {
        birthdayPicker = DatePickerFactory.create(this);
        birthdayPicker.getWheelLayout();
        // Recomputes and shows the age each time the date wheels report a selection.
        birthdayPicker.getWheelLayout().setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Month and day are not zero-padded, so single-digit values stay one character in
                // the string handed to AgeCalculator.
                String s = String.format("%s-%s-%s",year,month,day);
                int howOld = AgeCalculator.getAge(s);
                ageText.setText(String.format("%s岁",howOld));
            }
        });
    }

    public final void initZodiacPicker() {
        // getDisplayLanguage names the language in the default locale, so it contains "中文" only
        // for Chinese locales.
        boolean chinese = Locale.getDefault().getDisplayLanguage().contains("中文");
        // Both arrays list the signs in the same order, starting from Aquarius, so a position
        // means the same sign in either language.
        String[] zodiacArray = chinese ? new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"} : new String[]{"Aquarius",
                "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius", "Capricorn"};
        List<Object> zodiacList = new ArrayList<>();
        Collections.addAll(zodiacList, zodiacArray);
        zodiacPicker = new OptionPicker(this);
        zodiacPicker.setData(zodiacList);
        zodiacPicker.setTitle(chinese ? "请选择" : "Please pick");
        OptionWheelLayout wheelLayout = zodiacPicker.getWheelLayout();
        //设置是否循环滚动
        wheelLayout.setCyclicEnabled(true);
        wheelLayout.setTextColor(getResources().getColor(R.color.gray));
        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.colorAccent));

        // These colours go on the PickerStyle instance obtained from getInstance, not on this
        // picker object.
        PickerStyle.getInstance().setLineColor(getResources().getColor(R.color.gray));
        PickerStyle.getInstance().setTitleTextColor(getResources().getColor(R.color.black));
        PickerStyle.getInstance().setCancelTextColor(getResources().getColor(R.color.black));
        PickerStyle.getInstance().setConfirmTextColor(getResources().getColor(R.color.colorAccent));

        // Index 7 starts the wheel on Virgo (处女座): Aquarius is 0 and Leo is 6.
        zodiacPicker.setDefaultPosition(7);
        zodiacPicker.setCanceledOnTouchOutside(true);
        zodiacPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // Items are the Strings added above, so the cast to CharSequence holds.
                constellationText.setText((CharSequence) item);
            }
        });
        wheelLayout.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                // While scrolling, the title shows the sign under the wheel's focus and replaces
                // the "请选择"/"Please pick" prompt.
                zodiacPicker.setTitle((CharSequence) item);
            }
        });
    }
}
