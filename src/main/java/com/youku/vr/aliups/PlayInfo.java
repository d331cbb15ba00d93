/*
 * Holds a playback-address response as plain data: per-format address lists under results, session
 * data under sid_data, and the video id, type list and panorama flag, each with getter and setter
 * pairs a JSON mapper can use. The format codes come in two groups whose values overlap;
 * FORMAT_ALI_HD and FORMAT_MP4 are both 1, so a code means nothing without knowing which group it
 * came from. getNextFormat steps down a quality chain, and getUrlKeyValue pulls a single path
 * segment out of a URL.
 */
package com.youku.vr.aliups;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PlayInfo {
	/**
	 * ALI group codes 0 to 3; FORMAT_ALI_HD is also the code that PlayManager.rateToStreamType
	 * maps to the stream type mp4hd.
	 */
	public static final int FORMAT_ALI_SD = 0;
	public static final int FORMAT_ALI_HD = 1;
	public static final int FORMAT_ALI_HD2 = 2;
	public static final int FORMAT_ALI_HD3 = 3;

	/**
	 * Second code group; of these, 1, 4, 5, 7 and 8 are the values that getNextFormat and
	 * PlayManager's fallback chain move between.
	 */
	public static final int FORMAT_MP4 = 1;
	public static final int FORMAT_FLV = 3;
	public static final int FORMAT_3GPHD = 4;
	public static final int FORMAT_FLV_HD = 5;

	public static final int FORMAT_M3U8 = 6;	
	public static final int FORMAT_HD2 = 7;
	public static final int FORMAT_HD3 = 8;
	public static final int FORMAT_AUDIO = 9;

	public static final int FORMAT_M3U8MP4 = 601;
	public static final int FORMAT_M3U8HD = 602;
	public static final int FORMAT_M3U8FLV = 603;

	/**
	 * Address lists keyed by format name; as a non-static inner class, each instance belongs to an
	 * enclosing PlayInfo.
	 */
	public class PlayAddresses {
		/**
		 * The JSON key 3gphd is mapped onto this field because a Java identifier cannot start with
		 * a digit.
		 */
		@JSONField(name="3gphd")
		public List<Address> _3gphd;
		public List<Address> flv;
		public List<Address> flvhd;
		public List<Address> hd2;
		public List<Address> hd3;

		public List<Address> m3u8;
		public List<Address> mp4;
		
		public List<Address> m3u8_mp4;
		public List<Address> m3u8_hd;
		public List<Address> m3u8_flv;
		
		public List<Address> getM3u8_mp4() {
			return m3u8_mp4;
		}
		public void setM3u8_mp4(List<Address> m3u8_mp4) {
			this.m3u8_mp4 = m3u8_mp4;
		}
		public List<Address> getM3u8_hd() {
			return m3u8_hd;
		}
		public void setM3u8_hd(List<Address> m3u8_hd) {
			this.m3u8_hd = m3u8_hd;
		}
		public List<Address> getM3u8_flv() {
			return m3u8_flv;
		}
		public void setM3u8_flv(List<Address> m3u8_flv) {
			this.m3u8_flv = m3u8_flv;
		}
		public List<Address> getM3u8() {
			return m3u8;
		}
		public void setM3u8(List<Address> m3u8) {
			this.m3u8 = m3u8;
		}
		public List<Address> getMp4() {
			return mp4;
		}
		public void setMp4(List<Address> mp4) {
			this.mp4 = mp4;
		}
		public List<Address> getFlv() {
			return flv;
		}
		public void setFlv(List<Address> flv) {
			this.flv = flv;
		}
		public List<Address> getFlvhd() {
			return flvhd;
		}
		public void setFlvhd(List<Address> flvhd) {
			this.flvhd = flvhd;
		}
		public List<Address> get_3gphd() {
			return _3gphd;
		}
		public void set_3gphd(List<Address> _3gphd) {
			this._3gphd = _3gphd;
		}
		public List<Address> getHd2() {
			return hd2;
		}
		public void setHd2(List<Address> hd2) {
			this.hd2 = hd2;
		}
		public List<Address> getHd3() {
			return hd3;
		}
		public void setHd3(List<Address> hd3) {
			this.hd3 = hd3;
		}
		/**
		 * Entry of one address list: plain public fields with accessor pairs and no checks on
		 * their values.
		 */
		public class Address{
			public int seconds;
			public String url;
			public int id;
			public long size;
			public String fileid;
			public int getSeconds() {
				return seconds;
			}
			public void setSeconds(int seconds) {
				this.seconds = seconds;
			}
			public String getUrl() {
				return url;
			}
			public void setUrl(String url) {
				this.url = url;
			}
			public int getId() {
				return id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public long getSize() {
				return size;
			}
			public void setSize(long size) {
				this.size = size;
			}
			public String getFileid() {
				return fileid;
			}
			public void setFileid(String fileid) {
				this.fileid = fileid;
			}
		}
	}
	/**
	 * These fields are private, so a JSON mapper reaches them through the getters and setters
	 * below; panorama is also public.
	 */
	private PlayAddresses results;
	private SidData sid_data;
	private String videoid;
	private List<String> type;
	public boolean panorama;
	
	private String mUUID;
	
	public PlayAddresses getResults() {
		return results;
	}
	public void setResults(PlayAddresses results) {
		this.results = results;
	}
	public SidData getSid_data() {
		return sid_data;
	}
	public void setSid_data(SidData sid_data) {
		this.sid_data = sid_data;
	}
	public String getVideoid() {
		return videoid;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	public List<String> getType() {
		return type;
	}
	public void setType(List<String> type) {
		this.type = type;
	}
	public boolean isPanorama() {
		return panorama;
	}
	public void setPanorama(boolean panorama) {
		this.panorama = panorama;
	}
	
	/**
	 * Session part of the response: sid, token and oip, each with an accessor pair.
	 */
	public class SidData{
		public long oip;
		public String sid;
		public String token;
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public long getOip() {
			return oip;
		}
		public void setOip(long oip) {
			this.oip = oip;
		}
		public String getSid() {
			return sid;
		}
		public void setSid(String sid) {
			this.sid = sid;
		}
	}

	
	/**
	 * Returns the path segment after the first /key/ in url, or the given default when /key/ is
	 * absent. Example: url a/sid/42/b with key sid finds /sid/, leaves 42/b, cuts at the next
	 * slash and returns 42; a/sid/42 has no later slash, so 42 is returned whole. A null url
	 * throws NullPointerException.
	 */
	public static String getUrlKeyValue(String url, String key, String defalut){
		String res = defalut;
		String _key = "/" + key + "/";
		int c = url.indexOf(_key);
   	if (c >= 0) {
		String tmp = url.substring(c + _key.length());
		c = tmp.indexOf("/");
		if (c >= 0) {
			res = tmp.substring(0, c);
		}else{
		    res = tmp;
		}
   	}
    return res;
	}
    
	/**
	 * Steps one notch down the chain 8 (HD3) to 7 (HD2) to 1 (MP4) to 5 (FLV_HD) to 4 (3GPHD).
	 * 3GPHD and every code off the chain give -1, which serves as the stop value. FORMAT_ALI_HD is
	 * also 1, so it takes the same step to 5.
	 */
	public int getNextFormat(int format){
		int nextFormat;
		switch (format) {
		case FORMAT_HD3:
			nextFormat = FORMAT_HD2;
			break;
		case FORMAT_HD2:
			nextFormat = FORMAT_MP4;
			break;
		case FORMAT_MP4:
			nextFormat = FORMAT_FLV_HD;
			break;
		case FORMAT_FLV_HD:
			nextFormat = FORMAT_3GPHD;
			break;	
		default:
			nextFormat = -1;
		}
		return nextFormat;
	}
	

}
