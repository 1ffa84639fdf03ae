/*
 * Shows a static about page: three HTML strings held in fields are parsed with Html.fromHtml and
 * placed in three text views under the title bar that BaseActivity builds. onCreate must look up
 * the views before initData runs, since initData writes straight into them.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.evvaria.dental.user.R;

public class AboutUsActivity extends BaseActivity{
    private TextView tvp1;
    private TextView tvp2;
    private TextView tvp3;

    String introHtml = "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;北京示例科技由张三及其团队于2015年11月创立。致力于打造最具服务价值的口腔健康医患互通平台。利用移动互联网的科技手段帮助人们进行口腔健康管理。满足用户及家人的口腔健康管理一体化，让关爱成为一种习惯。</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例医生的服务对象主要为医疗工作者、医疗消费者、医疗服务机构、医药企业、耗材厂商。示例医生系列产品覆盖多系统多终端，满足跨平台应用。";
    String featureHtml="<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例牙医--口腔健康管理系统是为牙科医生精心定制，利用电脑PC的便利性实现预约管理、健康管理、患者随访、满意度反馈等功能。极大提高医生工作效率。医生根据需要使用系统提供的标准化病历模板，也可进行编辑修改生成私人模板库。</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例牙医--医生版方便医生在手机上进行每日工作安排。查看预约和患者的病历信息。以电话、短信、在线回复等多种方式进行患者回访。对患者进行分组管理及时沟通。</p><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;示例牙医--用户版是患者口腔健康的管理伙伴。提供查找附近的口腔医院/牙科诊所，并支持地图导航功能。帮助患者错峰预约，随时随地进行医患沟通，及时咨询口腔健康问题。";


    /**
     * The + pieces join with no separator, so each <br> is what breaks the lines once the markup
     * is parsed.
     */
    String contactHtml="邮箱：service@mail.example<br>" +
            "客服QQ：10000000<br>" +
            "推广合作：000-0000-0000<br>" +
            "微信：<br>" +
            "地址：<br>" +
            "（总部）示例市示例区示例路1号<br>" +
            "（分部）示例市示例区示例路2号<br>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tvp3=(TextView)findViewById(R.id.tv_p3);
        tvp2=(TextView)findViewById(R.id.tv_p2);
        tvp1=(TextView)findViewById(R.id.tv_p1);
        // Called after setContentView so BaseActivity's title view already exists;
        // setTitle(String) also makes the left button visible.
        setTitle("关于我们");
        initData();
    }
    public void initData(){
        // fromHtml turns the &nbsp; runs into paragraph indents and <br> into line breaks.
        tvp1.setText(Html.fromHtml(introHtml));
        tvp2.setText(Html.fromHtml(featureHtml));
        tvp3.setText(Html.fromHtml(contactHtml));

    }
}
