package com.evtetec.third;

import java.util.Date;

/**
 * 工作日接口，参数 (开始日期，结束日期，类型，appcode) 0,1,2,3 (分,时,天,周)
 *
 */
public interface WorkCalendar {

	/**
	 * 根据开始时间与结束时间,判断工作时间中间的有效工作(天,小时,分钟,周)
	 */
	int getWorkdaysFromTwoDate(Date startDate, Date endDate, int dayType, String appcode);

	/**
	 * 根据开始时间与结束时间,判断工作时间中间的有效工作(天,小时,分钟,周)
	 */
	int getWorkdaysFromTwoDate(String startDate, String endDate, int dayType, String appcode);

	/**
	 * 根据开始时间返回指定类型(天,小时,分钟)后的日期
	 */
	Date getDateAfter(Date date, int afterNum, int helpDtype, String appcode);

}
