/*
 * Builds the app's fixed job catalogue in memory. Each of the six category methods builds two new
 * jobs on every call, and getZongHeList joins the categories in a fixed order. The getLimit and
 * getRecomment methods pick one job from a category by its index. No call caches anything, so two
 * calls never return the same objects.
 */
package com.jalnoria.app.utils;

import com.jalnoria.app.bean.ZhiWeiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's job data, by category. Job names are unique: the collected and viewed lists find their
 * jobs by name in getZongHeList, which holds every job.
 */
public class GetDataUtil {

	/**
	 * The order of these calls fixes each job's index in the combined list. Linshi takes 0 and 1,
	 * JiaZheng 2 and 3, Chandan 4 and 5, and so on up to WenJuan at 10 and 11, so index 2 is the
	 * first JiaZheng job.
	 */
	public List<ZhiWeiInfo> getZongHeList() {
		// A new ArrayList is needed because the category lists are fixed-size and reject add. The
		// caller may change the result freely.
		List<ZhiWeiInfo> list = new ArrayList<ZhiWeiInfo>();
		list.addAll(getLinshi());
		list.addAll(getJiaZheng());
		list.addAll(getChandan());
		list.addAll(getCuxiao());
		list.addAll(getLiyi());
		list.addAll(getWenJuan());
		return list;
	}

	/**
	 * Arrays.asList returns a fixed-size list, so set works but add and remove throw, and a caller
	 * who wants to grow it must copy it first.
	 */
	public List<ZhiWeiInfo> getLinshi() {
		return Arrays.asList(
				new ZhiWeiInfo("仓库搬运临时工", "杭州·西湖区", "2016-05-12", "356", "150元/天", "08:00-17:00", "杭州顺达物流有限公司", "10人",
						"王先生", "13800000001", "负责仓库货物的搬运与整理，能吃苦耐劳，日结工资。", "50-150人", "民营", "物流",
						"杭州市西湖区文三路100号", "本地第三方物流公司，为商家提供仓储与配送服务。"),
				new ZhiWeiInfo("展会布展临时工", "杭州·滨江区", "2016-05-13", "218", "180元/天", "09:00-18:00", "杭州博雅会展服务有限公司", "20人",
						"李女士", "13800000002", "协助展会搭建与撤展，搬运展板物料，听从现场安排。", "20-50人", "民营", "会展",
						"杭州市滨江区江南大道200号", "承办各类展览与会议，年均服务展会五十余场。"));
	}

	public List<ZhiWeiInfo> getJiaZheng() {
		return Arrays.asList(
				new ZhiWeiInfo("小学数学家教", "杭州·拱墅区", "2016-05-10", "512", "80元/小时", "周末 14:00-16:00", "杭州启明家教中心", "3人",
						"陈老师", "13800000003", "辅导小学四年级数学作业，讲解错题，要求师范类在校生优先。", "20-50人", "民营", "教育",
						"杭州市拱墅区湖墅南路50号", "专注中小学一对一辅导的家教机构。"),
				new ZhiWeiInfo("钟点保洁阿姨", "杭州·上城区", "2016-05-11", "287", "35元/小时", "09:00-12:00", "杭州安心家政服务有限公司", "8人",
						"周女士", "13800000004", "上门做家庭日常保洁，工具由公司提供，做事细心。", "50-150人", "民营", "家政",
						"杭州市上城区解放路88号", "提供保洁、保姆与月嫂服务的家政公司。"));
	}

	public List<ZhiWeiInfo> getChandan() {
		return Arrays.asList(
				new ZhiWeiInfo("商场传单派发", "杭州·下城区", "2016-05-14", "634", "100元/天", "10:00-16:00", "杭州星光广告传媒有限公司", "15人",
						"赵先生", "13800000005", "在商场门口向行人派发优惠传单，形象良好，口齿清楚。", "20-50人", "民营", "广告",
						"杭州市下城区延安路300号", "负责商场与品牌的线下推广活动。"),
				new ZhiWeiInfo("地铁口传单派发", "杭州·江干区", "2016-05-15", "402", "90元/天", "07:30-10:30", "杭州快讯地推有限公司", "12人",
						"孙先生", "13800000006", "早高峰在地铁出口派发宣传单页，准时到岗。", "少于20人", "民营", "广告",
						"杭州市江干区新塘路66号", "专业地推团队，服务本地生活类商家。"));
	}

	public List<ZhiWeiInfo> getCuxiao() {
		return Arrays.asList(
				new ZhiWeiInfo("超市促销员", "杭州·西湖区", "2016-05-09", "745", "120元/天", "09:00-21:00 两班倒", "杭州联华超市有限公司", "6人",
						"吴女士", "13800000007", "在超市饮料区介绍新品并引导试饮，完成当日推广任务。", "500人以上", "国企", "零售",
						"杭州市西湖区莫干山路120号", "本地连锁超市，门店遍布全市。"),
				new ZhiWeiInfo("手机卖场导购", "杭州·萧山区", "2016-05-16", "331", "140元/天", "10:00-20:00", "杭州数码天地商贸有限公司", "4人",
						"郑先生", "13800000008", "为顾客讲解手机功能并促成购买，有销售经验者优先。", "150-500人", "民营", "数码",
						"杭州市萧山区人民路18号", "经营手机与数码产品的大型卖场。"));
	}

	public List<ZhiWeiInfo> getLiyi() {
		return Arrays.asList(
				new ZhiWeiInfo("车展礼仪模特", "杭州·滨江区", "2016-05-08", "968", "500元/天", "09:00-17:00", "杭州魅影模特经纪有限公司", "5人",
						"冯女士", "13800000009", "车展期间站台展示与接待，身高165cm以上，形象气质佳。", "20-50人", "民营", "文化传媒",
						"杭州市滨江区滨盛路30号", "为车展与发布会提供礼仪与模特服务。"),
				new ZhiWeiInfo("婚庆礼仪迎宾", "杭州·上城区", "2016-05-17", "276", "200元/场", "11:00-14:00", "杭州佳缘婚庆策划有限公司", "6人",
						"褚女士", "13800000010", "婚礼现场迎宾引导与签到协助，需穿着统一礼服。", "少于20人", "民营", "婚庆",
						"杭州市上城区南山路12号", "提供婚礼策划与现场执行的婚庆公司。"));
	}

	public List<ZhiWeiInfo> getWenJuan() {
		return Arrays.asList(
				new ZhiWeiInfo("街头问卷调查员", "杭州·拱墅区", "2016-05-12", "189", "15元/份", "时间自由", "杭州众测市场调研有限公司", "30人",
						"卫先生", "13800000011", "按要求在街头邀请市民填写消费习惯问卷，按有效份数结算。", "50-150人", "民营", "市场调研",
						"杭州市拱墅区莫干山路500号", "为品牌提供市场调研与数据分析服务。"),
				new ZhiWeiInfo("电话回访调查员", "杭州·西湖区", "2016-05-18", "143", "20元/小时", "13:00-17:00", "杭州声讯客服外包有限公司", "10人",
						"蒋女士", "13800000012", "按名单电话回访客户并记录满意度，普通话标准。", "150-500人", "民营", "客服外包",
						"杭州市西湖区古墩路99号", "承接各类企业的客服与回访外包业务。"));
	}

	/**
	 * Each pick is a fixed index into one category. Only 0 and 1 are valid, since every category
	 * holds two jobs, and reordering a category's entries changes which job is returned. For
	 * example, this one is the first WenJuan job.
	 */
	public ZhiWeiInfo getLimitThree() {
		return getWenJuan().get(0);
	}

	public ZhiWeiInfo getLimitFour() {
		return getLinshi().get(1);
	}

	public ZhiWeiInfo getLimitFive() {
		return getCuxiao().get(1);
	}

	/**
	 * The four recommendations come from four different categories, Cuxiao, JiaZheng, Chandan and
	 * Liyi, each at index 0.
	 */
	public ZhiWeiInfo getRecommentOne() {
		return getCuxiao().get(0);
	}

	public ZhiWeiInfo getRecommentTwo() {
		return getJiaZheng().get(0);
	}

	public ZhiWeiInfo getRecommentThree() {
		return getChandan().get(0);
	}

	public ZhiWeiInfo getRecommentFour() {
		return getLiyi().get(0);
	}
}
