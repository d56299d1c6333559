/*
 * Carries one point of a map line, with its longitude, latitude and colour, through a Parcel
 * between Android components.
 */
package com.valdelio.buscomponent.map;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMapLineInfo implements Parcelable {
	public double lon;
	public double lat;
	
	public int color;
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Parcel values are read back by position, so this write order must match the read order
		// in createFromParcel.
		parcel.writeDouble(lon);
		parcel.writeDouble(lat);
		parcel.writeInt(color);
	}

	public static final Parcelable.Creator<ParcelableMapLineInfo> CREATOR = new Parcelable.Creator<ParcelableMapLineInfo>() {
		@Override
		public ParcelableMapLineInfo createFromParcel(Parcel in) {
			ParcelableMapLineInfo parcelable = new ParcelableMapLineInfo();
			parcelable.lon = in.readDouble();
			parcelable.lat = in.readDouble();
			parcelable.color = in.readInt();

			return parcelable;
		}

		@Override
		public ParcelableMapLineInfo[] newArray(int i) {
			return new ParcelableMapLineInfo[i];
		}
	};
}
