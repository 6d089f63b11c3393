/*
 * Binds each morning attendance record to a list row for BaseQuickAdapter. The library calls
 * convert once per item, and convert picks the result label, its highlight color and the time line
 * from the record's sign-in state. The result text is a SpannableStringBuilder, so only the status
 * word after the fixed prefix is colored. States 0, 1 and 4 show the sign-in and sign-out times,
 * states 2 and 3 show a minutes value, and states 5 and 6 show a dash placeholder. The two static
 * helpers turn a second count into zero-padded minutes and seconds.
 */
package com.garvedor.chuzhou.app.morningexerciseseventingstudy.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.app.morningexerciseseventingstudy.bean.SQueryMorningLateSignDataInfoBean;

import java.util.List;

/**
 * 晨练查询数据适配器
 */
public class MorningExerciseQueryAdapter  extends BaseQuickAdapter<SQueryMorningLateSignDataInfoBean.DataBean.DataListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Passes the row layout id and the starting list straight to BaseQuickAdapter, which inflates
     * layoutResId for every row and calls convert to fill it.
     */
    public MorningExerciseQueryAdapter(int layoutResId, @Nullable List<SQueryMorningLateSignDataInfoBean.DataBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SQueryMorningLateSignDataInfoBean.DataBean.DataListBean item) {
        //0正常 1迟到 2集合早操正常 3不合格  4早退 5缺勤 6请假
        switch (item.getSign_in_state()){
            case "0":
                SpannableStringBuilder builder_1 = new SpannableStringBuilder("考勤结果:正常");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_1 = new ForegroundColorSpan(Color.parseColor("#36D9A3"));
                // The prefix 考勤结果: is five characters, so the end-exclusive span from 5 to 7
                // colors exactly the two-character status word. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                // color from spreading to text inserted at either edge.
                builder_1.setSpan(foregroundColorSpan_1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_1);
                // The time line is the date, a gap of spaces, then sign-in time, a tilde and
                // sign-out time; states 1 and 4 build the same line with one space fewer.
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"    "+item.getSign_in_time()+"~"+item.getSign_out_time());
                break;
            case "1":
                SpannableStringBuilder builder_2= new SpannableStringBuilder("考勤结果:迟到");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_2 = new ForegroundColorSpan(Color.parseColor("#FF6685"));
                builder_2.setSpan(foregroundColorSpan_2, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_2);
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"   "+item.getSign_in_time()+"~"+item.getSign_out_time());
                break;
            case "2":
                // State 2 reuses the normal label and color of state 0, but its second line shows
                // getSeconds followed by 分钟 instead of a time range.
                SpannableStringBuilder builder_3= new SpannableStringBuilder("考勤结果:正常");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_3 = new ForegroundColorSpan(Color.parseColor("#36D9A3"));
                builder_3.setSpan(foregroundColorSpan_3, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_3);
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"    "+item.getSeconds()+"分钟");
                break;
            case "3":
                SpannableStringBuilder builder_4 = new SpannableStringBuilder("考勤结果:不合格");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_4 = new ForegroundColorSpan(Color.parseColor("#FF6685"));
                // 不合格 has three characters, so this span ends at 8 rather than 7 to cover the
                // whole word.
                builder_4.setSpan(foregroundColorSpan_4, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_4);
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"    "+item.getSeconds()+"分钟");
                break;
            case "4":
                SpannableStringBuilder builder_5 = new SpannableStringBuilder("考勤结果:早退");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_5 = new ForegroundColorSpan(Color.parseColor("#FF6685"));
                builder_5.setSpan(foregroundColorSpan_5, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_5);
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"   "+item.getSign_in_time()+"~"+item.getSign_out_time());
                break;
            case "5":
                SpannableStringBuilder builder_6 = new SpannableStringBuilder("考勤结果:缺勤");

//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_6 = new ForegroundColorSpan(Color.parseColor("#AE6BF7"));
                builder_6.setSpan(foregroundColorSpan_6, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_6);
                // Absence and leave records carry no times, so only the date and a dash
                // placeholder are shown.
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"   ----");
                break;
            case "6":
                SpannableStringBuilder builder_7 = new SpannableStringBuilder("考勤结果:请假");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_7 = new ForegroundColorSpan(Color.parseColor("#0DBEFF"));
                builder_7.setSpan(foregroundColorSpan_7, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_7);
                helper.setText(R.id.tv_sign_time,"考勤时间:"+item.getSign_date()+"   ----");
                break;
        }
    }




    //    处理item子控件的点击事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Splits a second count into whole minutes and leftover seconds, each padded by unitFormat:
     * 125 gives minute 2 and second 5, so "02分钟05秒". Zero or negative input returns the unpadded
     * "0分钟0秒". Minutes are never folded into hours, so 3725 gives "62分钟05秒".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "0分钟0秒";
        else {
            minute = time / 60;
            second = time % 60;
            timeStr = unitFormat(minute) + "分钟" + unitFormat(second) + "秒";
        }
        return timeStr;
    }

    /**
     * Left-pads a single digit 0 to 9 with one zero, so 7 becomes "07". Values of 10 and up, and
     * negative values, come back unchanged: 42 stays "42" and -3 stays "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }



}
