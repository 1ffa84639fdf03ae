/*
 * Builds a day's appointment slots at 15-minute steps from a doctor's start to end work time and
 * shows them as coloured cells, with status 0 white, 1 green (picked) and 2 grey (not bookable).
 * setSource must run first: it sets the date flags that getTimeData reads and replaces the slot
 * list. userSelected then changes slot statuses and keeps selectedItemList in step with them, and
 * getSelectedTime turns the picks into one "start-end" range. A single visit allows one pick,
 * while a longer visit allows a run of adjacent slots.
 */
package com.evvaria.dental.user.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.FilterTime;
import com.evvaria.dental.user.model.entity.Time;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class TimeAdapter extends BaseAdapter {
    private List<Time> list = new ArrayList<>();
    /**
     * False after setSource gets a null source; in that case list still holds whatever slots were
     * built before.
     */
    private boolean isAble;
    private boolean isCurrent = false;//判断是否是当前天
    private boolean isSingle = true;//判断是否是单次就诊
    private boolean isBefore = false;

    /**
     * Slot length in minutes, used for stepping the slots, for the neighbour tests and for the end
     * of the range in getSelectedTime.
     */
    private final int INTERVAL_TIME = 15;
    /**
     * Holds the same Time objects as list, so a status set through either one shows in getView.
     */
    private List<Time> selectedItemList = new ArrayList<>();//保存用户选中的时间点

    public TimeAdapter() {

    }

    public void setSource(FilterTime source, String date, boolean isOneDay) {
        if (source == null) {
            isAble = false;
        } else {
            isAble = true;
            isCurrent = DateTime.now().toString(Time.formatDate).equals(date);
            isSingle = isOneDay;
            // LocalDate.parse reads the ISO form, so date must be in that form as well as match
            // Time.formatDate for the isCurrent test.
            isBefore = LocalDate.parse(date).isBefore(LocalDate.now());
            // Picks belong to the slots they were made on, so a new source starts with none.
            selectedItemList.clear();
            list = getTimeData(parseTime(source.getStartWorkTime()), parseTime(source.getEndWorkTime()), getFilterList(source.getFilterMap()));
        }
    }

    public boolean isAble() {
        return isAble;
    }

    /**
     * 根据医生的工作时间及Opd_request的过滤时间来获取一天的时间段
     */
    public List<Time> getTimeData(DateTime startTime, DateTime endTime, List<Interval> filterList) {
        List<Time> timeList = new ArrayList<>();
        // Passes now through Time.format so that it is compared on the same footing as the slot
        // times, which were parsed with the same pattern.
        DateTime now = DateTime.parse(DateTime.now().toString(Time.format), Time.format);
        int index = 0;
        boolean isEnd = false;
        while (!isEnd) {
            DateTime dateTime = startTime.plusMinutes(index);
            Time time = new Time();
            // The slot equal to the end time is still added before the loop stops, so 09:00 to
            // 10:00 gives five slots: 09:00, 09:15, 09:30, 09:45 and 10:00.
            if (dateTime.toString(Time.format).equals(endTime.toString(Time.format))) {
                isEnd = true;
            }
            if (isCurrent) {//当前天
                // On today's date a slot earlier than now is greyed whatever the filters say.
                if (dateTime.isBefore(now)) {//需要考虑时间
                    time.setStatus(2);
                } else {
                    if (filterList != null && filterList.size() > 0) {
                        // Joda's Interval.contains includes the start and excludes the end, so a
                        // filter of 10:00 to 10:30 greys 10:00 and 10:15 but leaves 10:30 alone.
                        for (Interval i : filterList) {
                            if (i.contains(dateTime)) {
                                time.setStatus(2);
                                break;
                            }
                        }
                    } else {
                        time.setStatus(0);
                    }
                }
            } else {//不是当前日期
                // Every slot of a past date is grey.
                if (isBefore) {//当前日期在之前
                    time.setStatus(2);
                } else {//当前日期在之后
                    if (filterList != null && filterList.size() > 0) {
                        for (Interval i : filterList) {
                            if (i.contains(dateTime)) {
                                time.setStatus(2);
                                break;
                            }
                        }
                    } else {
                        time.setStatus(0);
                    }
                }
            }
            time.setTime(dateTime);
            // index is the offset in minutes from startTime.
            index += INTERVAL_TIME;
            timeList.add(time);
        }
        return timeList;
    }

    /**
     * 用户选择后保存相应的数据
     */
    public void userSelected(Time time) {
        // Grey slots ignore taps.
        if (time.getStatus() != 2) {
            //判断是否是最后一位
            if (time.getStringTime().equals(list.get(list.size()-1).getStringTime())) {
                return;
            }
            // In single mode any earlier green slot goes back to white and the selection is
            // emptied before the tapped slot is added, so at most one slot is ever picked.
            if (isSingle) {//单次
                for (Time t : list) {
                    if (t.getStatus() == 1) {
                        t.setStatus(0);
                        selectedItemList.clear();
                    }
                }
                time.setStatus(1);
                selectedItemList.add(time);
                notifyDataSetChanged();
            } else {//半天或者一天
                // In multi mode the picks must stay one unbroken run of slots.
                if (selectedItemList != null && selectedItemList.size() > 0) {
                    boolean isContain = false;
                    boolean hasBothNeighbours = false;
                    Time picked = null;
                    for (Time time1 : selectedItemList) {
                        if (time1.getStringTime().equals(time.getStringTime())) {
                            hasBothNeighbours = hasBothNeighbours(time);
                            isContain = true;
                            picked = time1;
                        }
                    }
                    if (isContain) {//列表含有该元素
                        // A slot with picked neighbours on both sides cannot be removed, because
                        // that would split the run. With 09:00, 09:15 and 09:30 picked, a tap on
                        // 09:15 does nothing and a tap on 09:30 removes it.
                        if (hasBothNeighbours) {
                            return;
                        }
                        time.setStatus(0);
                        selectedItemList.remove(picked);
                    } else {//不包含改元素，那么就需要判断该元素是否为相邻元素
                        // A new slot joins only when exactly one neighbour is picked, so it
                        // extends one end of the run. With 09:00 and 09:15 picked, 09:30 joins and
                        // 10:00 does not.
                        if (isNeighbour(time)) {
                            time.setStatus(1);
                            selectedItemList.add(time);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // The first pick in multi mode needs a white slot.
                    if (time.getStatus() == 0) {
                        time.setStatus(1);
                        notifyDataSetChanged();
                        selectedItemList.add(time);
                    }
                }
            }
        }
    }

    /**
     * Counts the picked slots whose formatted time is 15 minutes before or after this slot, so the
     * result is 0, 1 or 2.
     */
    private boolean isNeighbour(Time time) {
        int num = 0;
        for (Time time1 : selectedItemList) {
            if (time.getTime().plusMinutes(-INTERVAL_TIME).toString(Time.format).equals(time1.getStringTime())) {
                num++;
            }
            if (time.getTime().plusMinutes(INTERVAL_TIME).toString(Time.format).equals(time1.getStringTime())) {
                num++;
            }
        }
        return num == 1;
    }

    private boolean hasBothNeighbours(Time time) {//判断该元素在selected列表中是否前后都有相邻元素
        int num = 0;
        for (Time time1 : selectedItemList) {
            if (time.getTime().plusMinutes(-INTERVAL_TIME).toString(Time.format).equals(time1.getStringTime())) {
                num++;
            }
            if (time.getTime().plusMinutes(INTERVAL_TIME).toString(Time.format).equals(time1.getStringTime())) {
                num++;
            }
        }
        return num == 2;
    }

    /**
     * 获取选定的时间点，对提交数据进行处理
     */
    public String getSelectedTime() {
        // Gives an empty string when nothing is picked.
        String timeString = "";
        if (selectedItemList != null && selectedItemList.size() > 0) {
            if (selectedItemList.size() == 1) {
                // A lone pick spans its own slot, so 09:00 gives 09:00-09:15 when Time.format
                // prints hours and minutes.
                timeString = selectedItemList.get(0).getStringTime() + "-" + selectedItemList.get(0).getTime().plusMinutes(INTERVAL_TIME).toString(Time.format);
            } else {//对数据进行排序
                // Picks are stored in tap order, and the run can grow at either end, so an
                // insertion sort by time puts them in order first. Taps on 09:30, 09:15 and 09:45
                // sort to 09:15 through 09:45, which gives 09:15-10:00.
                Time[] s = new Time[selectedItemList.size()];
                for (int i = 0; i < s.length; i++) {
                    s[i] = selectedItemList.get(i);
                }
                for (int i = 0; i < s.length; i++) {
                    Time temp = s[i];
                    int j = i - 1;
                    for (; j >= 0 && (s[j].getTime()
                            .isAfter(temp.getTime())); j--) {
                        s[j + 1] = s[j];
                    }
                    s[j + 1] = temp;
                }
                timeString = s[0].getStringTime() + "-" + s[s.length - 1].getTime().plusMinutes(INTERVAL_TIME).toString(Time.format);
            }
        }
        return timeString;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Time getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Reuses the recycled row's views through the Holder stored in its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_time, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.adapter_time_name);
            holder.timeStatus = (TextView) convertView.findViewById(R.id.adapter_time_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Time time = getItem(position);
        // Times ending in 5, such as 09:15 and 09:45, show only the part after the colon ("15"),
        // while 09:00 and 09:30 show in full.
        if (time.getStringTime().endsWith("5")) {
            holder.timeView.setText(time.getStringTime().split(":")[1]);
        } else {
            holder.timeView.setText(time.getStringTime());
        }
        if (time.getStatus() == 0) {//白色
            holder.timeStatus.setBackgroundColor(parent.getContext().getResources().getColor(R.color.white));
        } else if (time.getStatus() == 1) {//绿色
            holder.timeStatus.setBackgroundColor(parent.getContext().getResources().getColor(R.color.greenColor_lighter));
        } else if (time.getStatus() == 2) {//灰色
            holder.timeStatus.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray_lighter1));
        }
        return convertView;
    }

    private class Holder {
        private TextView timeView;
        private TextView timeStatus;
    }

    /**
     * Each map entry is one blocked interval, with the key as its start and the value as its end,
     * and all maps are flattened into one list.
     */
    private List<Interval> getFilterList(List<Map<String, String>> filterMap) {
        List<Interval> filterList = new ArrayList<>();
        for (Map<String, String> m : filterMap) {
            for (String s : m.keySet()) {
                filterList.add(new Interval(DateTime.parse(s, Time.format), DateTime.parse(m.get(s), Time.format)));
            }
        }
        return filterList;
    }

    private DateTime parseTime(String time) {
        return DateTime.parse(time, Time.format);
    }
}
