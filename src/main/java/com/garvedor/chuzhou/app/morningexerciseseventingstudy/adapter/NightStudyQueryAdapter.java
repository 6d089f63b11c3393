/*
 * Binds each evening study attendance record to a list row for BaseQuickAdapter. It uses the same
 * state codes, labels, colors and time lines as the morning adapter, but it chooses the case from
 * the record's sign-out state. convert builds a SpannableStringBuilder so only the status word
 * after the fixed prefix is colored. It then fills a second line with a time range, a minutes
 * value or a dash, depending on the state. The static helpers format a second count as zero-padded
 * minutes and seconds.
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

public class NightStudyQueryAdapter  extends BaseQuickAdapter<SQueryMorningLateSignDataInfoBean.DataBean.DataListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Passes the row layout id and the starting list straight to BaseQuickAdapter, which inflates
     * that layout and calls convert for every row.
     */
    public NightStudyQueryAdapter(int layoutResId, @Nullable List<SQueryMorningLateSignDataInfoBean.DataBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SQueryMorningLateSignDataInfoBean.DataBean.DataListBean item) {
        //0正常 1迟到 2集合早操正常 3不合格  4早退 5缺勤 6请假
        switch (item.getSign_out_stae()){
            case "0":
                SpannableStringBuilder builder_1 = new SpannableStringBuilder("考勤结果:正常");
//                ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan_1 = new ForegroundColorSpan(Color.parseColor("#36D9A3"));
                // 考勤结果: is five characters long, so the end-exclusive range 5 to 7 colors only the
                // two-character status word that follows it.
                builder_1.setSpan(foregroundColorSpan_1, 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sign_result,builder_1);
                // States 0, 1 and 4 join the date, some spaces and sign-in~sign-out into one line;
                // the space count differs slightly between those cases.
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
            // State 2 shares state 0's label and color, but it shows getSeconds with 分钟 instead of
            // the in and out times.
            case "2":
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
                // 不合格 is three characters, so this span ends at 8 instead of 7 to color the whole
                // word.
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
                // States 5 and 6 have no times to show, so the line ends in a dash placeholder
                // after the date.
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
     * Turns seconds into "MM分钟SS秒" using unitFormat for both parts. For example, 59 gives
     * "00分钟59秒" and 3725 gives "62分钟05秒", since hours are never split out. Any value of zero or
     * less returns the fixed, unpadded "0分钟0秒".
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
     * Adds a leading zero only for 0 to 9, so 5 becomes "05". Values of 10 or more, and negatives,
     * are returned as their plain decimal text.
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
