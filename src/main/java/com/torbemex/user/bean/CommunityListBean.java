/*
 * Holds a two-level community list: each Communitieslist entry pairs a communityindex string with
 * a list of Communities, and each of those carries an id, a name and coordinates as strings.
 * Unlike the other beans here, it has no result, status or msg fields.
 */
package com.torbemex.user.bean;

import java.util.List;

public class CommunityListBean {
	private List<Communitieslist> CommunitiesList;
	public void setCommunitieslist(List<Communitieslist> CommunitiesList) {
		this.CommunitiesList = CommunitiesList;
	}
	public List<Communitieslist> getCommunitieslist() {
		return this.CommunitiesList;
	}
	public class Communitieslist {
		private String communityindex;
		/**
		 * A capitalized field behind setCommunities and getCommunities, with the same name as the
		 * nested class.
		 */
		private List<Communities> Communities;
		public void setCommunityindex(String communityindex) {
			this.communityindex = communityindex;
		}
		public String getCommunityindex() {
			return this.communityindex;
		}
		public void setCommunities(List<Communities> communities) {
			this.Communities = communities;
		}
		public List<Communities> getCommunities() {
			return this.Communities;
		}
		/**
		 * Nested two levels deep and non-static, so each instance needs an enclosing
		 * Communitieslist.
		 */
		public class Communities {
			private String communityid;
			private String community;
			private String longitude;
			private String latitude;
			public void setCommunityid(String communityid) {
				this.communityid = communityid;
			}
			public String getCommunityid() {
				return this.communityid;
			}
			public void setCommunity(String community) {
				this.community = community;
			}
			public String getCommunity() {
				return this.community;
			}
			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}
			public String getLongitude() {
				return this.longitude;
			}
			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}
			public String getLatitude() {
				return this.latitude;
			}
		}
	}
}
