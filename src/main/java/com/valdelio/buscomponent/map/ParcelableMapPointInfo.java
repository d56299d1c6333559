/*
 * Carries one map marker point, with its id, name, direction, coordinates and marker value,
 * through a Parcel between Android components.
 */
package com.valdelio.buscomponent.map;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableMapPointInfo implements Parcelable {
	public int id;
	public String name;
	public String direction;
	public double lon;
	public double lat;
	public int marker;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Written in exactly the order createFromParcel reads; a new field must be added at the
		// same position in both methods.
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(direction);
		parcel.writeDouble(lon);
		parcel.writeDouble(lat);
		parcel.writeInt(marker);
	}

	public static final Parcelable.Creator<ParcelableMapPointInfo> CREATOR = new Parcelable.Creator<ParcelableMapPointInfo>() {
		@Override
		public ParcelableMapPointInfo createFromParcel(Parcel in) {
			ParcelableMapPointInfo parcelable = new ParcelableMapPointInfo();
			parcelable.id = in.readInt();
			parcelable.name = in.readString();
			parcelable.direction = in.readString();
			parcelable.lon = in.readDouble();
			parcelable.lat = in.readDouble();
			parcelable.marker = in.readInt();

			return parcelable;
		}

		@Override
		public ParcelableMapPointInfo[] newArray(int i) {
			return new ParcelableMapPointInfo[i];
		}
	};
}
