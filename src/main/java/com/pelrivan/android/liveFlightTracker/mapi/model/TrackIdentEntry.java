/*
 * Holds one flight record that Jackson fills from JSON and that Android can pass between
 * components as a Parcel. Jackson writes the protected fields through their @JsonProperty keys,
 * and the plain getters and setters then read or replace them without checks. To cross a Parcel,
 * writeToParcel writes all 56 fields in one fixed order, and CREATOR builds an empty entry whose
 * readFromParcel reads them back in that same order. A Parcel keeps no field names, so any field
 * added, removed or moved in one method must be changed the same way in the other.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Has only the implicit no-argument constructor, which both Jackson and CREATOR rely on to get an
 * empty entry before its fields are filled.
 */
public class TrackIdentEntry implements Parcelable, HasAirlineIcon
{
	@JsonProperty("actualarrivaltime")
	protected Timestamp actualarrivaltime;
	
	@JsonProperty("actualdeparturetime")
	protected Timestamp actualdeparturetime;
	
	@JsonProperty("adhoc")
	protected boolean adhoc;
	
	@JsonProperty("aircrafttype")
	protected String aircrafttype;
	
	@JsonProperty("airline")
	protected String airline;
	
	/**
	 * Numeric fields are primitive ints, so a missing key reads as 0, and 0 cannot be told apart
	 * from a value that was never sent.
	 */
	@JsonProperty("airspeed_kts")
	protected int airspeed_kts;
	
	@JsonProperty("altitude")
	protected int altitude;
	
	@JsonProperty("average_arrivaltime")
	protected Timestamp average_arrivaltime;
	
	@JsonProperty("average_departuretime")
	protected Timestamp average_departuretime;
	
	@JsonProperty("bag_claim")
	protected String bag_claim;
	
	@JsonProperty("blocked")
	protected boolean blocked;
	
	@JsonProperty("datalink")
	protected boolean datalink;
	
	@JsonProperty("destination")
	protected String destination;
	
	@JsonProperty("display_aircrafttype")
	protected String display_aircrafttype;
	
	@JsonProperty("display_airline")
	protected String display_airline;
	
	@JsonProperty("display_altitude")
	protected String display_altitude;
	
	@JsonProperty("display_arrivaltime")
	protected Timestamp display_arrivaltime;
	
	@JsonProperty("display_departuretime")
	protected Timestamp display_departuretime;
	
	/**
	 * A nested JSON object mapped into AirportDisplayStruct rather than a string; parcelling it
	 * needs that class's loader, as readFromParcel shows.
	 */
	@JsonProperty("display_destination")
	protected AirportDisplayStruct display_destination;
	
	@JsonProperty("display_filed_altitude")
	protected String display_filed_altitude;
	
	@JsonProperty("display_origin")
	protected AirportDisplayStruct display_origin;
	
	@JsonProperty("distance_direct")
	protected String distance_direct;
	
	@JsonProperty("distance_filed")
	protected String distance_filed;
	
	@JsonProperty("distance_flown")
	protected String distance_flown;
	
	@JsonProperty("distance_from")
	protected String distance_from;
	
	@JsonProperty("distance_to")
	protected String distance_to;
	
	/**
	 * The only field parcelled with writeInt and readInt instead of writeValue and readValue, so
	 * it must keep the first slot in both methods.
	 */
	@JsonProperty("diversion")
	protected boolean diversion;
	
	@JsonProperty("estimatedarrivaltime")
	protected Timestamp estimatedarrivaltime;
	
	@JsonProperty("faFlightID")
	protected String faFlightID;
	
	@JsonProperty("filed_airspeed_kts")
	protected int filed_airspeed_kts;
	
	@JsonProperty("filed_airspeed_mach")
	protected int filed_airspeed_mach;
	
	@JsonProperty("filed_altitude")
	protected int filed_altitude;
	
	@JsonProperty("filed_arrivaltime")
	protected Timestamp filed_arrivaltime;
	
	@JsonProperty("filed_departuretime")
	protected Timestamp filed_departuretime;
	
	@JsonProperty("filed_ete")
	protected String filed_ete;
	
	@JsonProperty("flight_history_link")
	protected String flight_history_link;
	
	@JsonProperty("flightnumber")
	protected String flightnumber;
	
	@JsonProperty("full_aircrafttype")
	protected String full_aircrafttype;
	
	@JsonProperty("gate_dest")
	protected String gate_dest;
	
	@JsonProperty("gate_orig")
	protected String gate_orig;
	
	@JsonProperty("icon")
	protected String icon;
	
	@JsonProperty("ident")
	protected String ident;
	
	@JsonProperty("inbound_faFlightID")
	protected String inbound_faFlightID;
	
	@JsonProperty("inbound_link")
	protected String inbound_link;
	
	@JsonProperty("namebrand_airline")
	protected String namebrand_airline;
	
	@JsonProperty("namebrand_flightnumber")
	protected String namebrand_flightnumber;
	
	@JsonProperty("namebrand_ident")
	protected String namebrand_ident;
	
	@JsonProperty("origin")
	protected String origin;
	
	@JsonProperty("progress_percent")
	protected int progress_percent;
	
	@JsonProperty("route")
	protected String route;
	
	@JsonProperty("state_code")
	protected int state_code;
	
	@JsonProperty("status")
	protected String status;
	
	@JsonProperty("status_code")
	protected int status_code;
	
	@JsonProperty("terminal_dest")
	protected String terminal_dest;
	
	@JsonProperty("terminal_orig")
	protected String terminal_orig;
	
	@JsonProperty("type")
	protected String type;
	
	/**
	 * Getters hand back the stored reference itself, so a Timestamp or AirportDisplayStruct
	 * returned here is the same object this entry holds, not a copy.
	 */
	public Timestamp getActualarrivaltime()
	{
		return this.actualarrivaltime;
	}
	
	public Timestamp getActualdeparturetime()
	{
		return this.actualdeparturetime;
	}
	
	public String getAircrafttype()
	{
		return this.aircrafttype;
	}
	
	/**
	 * Implements HasAirlineIcon by returning the raw airline field, not display_airline or
	 * namebrand_airline.
	 */
	@Override
	public String getAirline()
	{
		return this.airline;
	}
	
	public int getAirspeedKts()
	{
		return this.airspeed_kts;
	}
	
	public int getAltitude()
	{
		return this.altitude;
	}
	
	public Timestamp getAverageArrivaltime()
	{
		return this.average_arrivaltime;
	}
	
	public Timestamp getAverageDeparturetime()
	{
		return this.average_departuretime;
	}
	
	public String getBagClaim()
	{
		return this.bag_claim;
	}
	
	public String getDestination()
	{
		return this.destination;
	}
	
	public String getDisplayAircrafttype()
	{
		return this.display_aircrafttype;
	}
	
	public String getDisplayAirline()
	{
		return this.display_airline;
	}
	
	public String getDisplayAltitude()
	{
		return this.display_altitude;
	}
	
	public Timestamp getDisplayArrivaltime()
	{
		return this.display_arrivaltime;
	}
	
	public Timestamp getDisplayDeparturetime()
	{
		return this.display_departuretime;
	}
	
	public AirportDisplayStruct getDisplayDestination()
	{
		return this.display_destination;
	}
	
	public String getDisplayFiledAltitude()
	{
		return this.display_filed_altitude;
	}
	
	public AirportDisplayStruct getDisplayOrigin()
	{
		return this.display_origin;
	}
	
	public String getDistanceDirect()
	{
		return this.distance_direct;
	}
	
	public String getDistanceFiled()
	{
		return this.distance_filed;
	}
	
	public String getDistanceFlown()
	{
		return this.distance_flown;
	}
	
	public String getDistanceFrom()
	{
		return this.distance_from;
	}
	
	public String getDistanceTo()
	{
		return this.distance_to;
	}
	
	public Timestamp getEstimatedarrivaltime()
	{
		return this.estimatedarrivaltime;
	}
	
	public String getFaFlightID()
	{
		return this.faFlightID;
	}
	
	public int getFiledAirspeedKts()
	{
		return this.filed_airspeed_kts;
	}
	
	public int getFiledAirspeedMach()
	{
		return this.filed_airspeed_mach;
	}
	
	public int getFiledAltitude()
	{
		return this.filed_altitude;
	}
	
	public Timestamp getFiledArrivaltime()
	{
		return this.filed_arrivaltime;
	}
	
	public Timestamp getFiledDeparturetime()
	{
		return this.filed_departuretime;
	}
	
	public String getFiledEte()
	{
		return this.filed_ete;
	}
	
	public String getFlightHistoryLink()
	{
		return this.flight_history_link;
	}
	
	public String getFlightnumber()
	{
		return this.flightnumber;
	}
	
	public String getFullAircrafttype()
	{
		return this.full_aircrafttype;
	}
	
	public String getGateDest()
	{
		return this.gate_dest;
	}
	
	public String getGateOrig()
	{
		return this.gate_orig;
	}
	
	/**
	 * Implements HasAirlineIcon; returns the icon field exactly as Jackson or setIcon stored it.
	 */
	@Override
	public String getIcon()
	{
		return this.icon;
	}
	
	public String getIdent()
	{
		return this.ident;
	}
	
	public String getInboundFaFlightID()
	{
		return this.inbound_faFlightID;
	}
	
	public String getInboundLink()
	{
		return this.inbound_link;
	}
	
	public String getNamebrandAirline()
	{
		return this.namebrand_airline;
	}
	
	public String getNamebrandFlightnumber()
	{
		return this.namebrand_flightnumber;
	}
	
	public String getNamebrandIdent()
	{
		return this.namebrand_ident;
	}
	
	public String getOrigin()
	{
		return this.origin;
	}
	
	public int getProgressPercent()
	{
		return this.progress_percent;
	}
	
	public String getRoute()
	{
		return this.route;
	}
	
	public int getStateCode()
	{
		return this.state_code;
	}
	
	public String getStatus()
	{
		return this.status;
	}
	
	public int getStatusCode()
	{
		return this.status_code;
	}
	
	public String getTerminalDest()
	{
		return this.terminal_dest;
	}
	
	public String getTerminalOrig()
	{
		return this.terminal_orig;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	/**
	 * Boolean fields use the "is" prefix; after a Parcel round trip each returns the value that
	 * was written, because no boolean slot can come back null.
	 */
	public boolean isAdhoc()
	{
		return this.adhoc;
	}
	
	public boolean isBlocked()
	{
		return this.blocked;
	}
	
	public boolean isDatalink()
	{
		return this.datalink;
	}
	
	public boolean isDiversion()
	{
		return this.diversion;
	}
	
	/**
	 * Setters only assign, with no range or null checks, so whatever is passed is stored and later
	 * parcelled as given.
	 */
	public void setActualarrivaltime( Timestamp actualarrivaltime )
	{
		this.actualarrivaltime = actualarrivaltime;
	}
	
	public void setActualdeparturetime( Timestamp actualdeparturetime )
	{
		this.actualdeparturetime = actualdeparturetime;
	}
	
	public void setAdhoc( boolean adhoc )
	{
		this.adhoc = adhoc;
	}
	
	public void setAircrafttype( String aircrafttype )
	{
		this.aircrafttype = aircrafttype;
	}
	
	public void setAirline( String airline )
	{
		this.airline = airline;
	}
	
	public void setAirspeedKts( int airspeed_kts )
	{
		this.airspeed_kts = airspeed_kts;
	}
	
	public void setAltitude( int altitude )
	{
		this.altitude = altitude;
	}
	
	public void setAverageArrivaltime( Timestamp average_arrivaltime )
	{
		this.average_arrivaltime = average_arrivaltime;
	}
	
	public void setAverageDeparturetime( Timestamp average_departuretime )
	{
		this.average_departuretime = average_departuretime;
	}
	
	public void setBagClaim( String bag_claim )
	{
		this.bag_claim = bag_claim;
	}
	
	public void setBlocked( boolean blocked )
	{
		this.blocked = blocked;
	}

	public void setDatalink( boolean datalink )
	{
		this.datalink = datalink;
	}

	public void setDestination( String destination )
	{
		this.destination = destination;
	}
	
	public void setDisplayAircrafttype( String display_aircrafttype )
	{
		this.display_aircrafttype = display_aircrafttype;
	}
	
	public void setDisplayAirline( String display_airline )
	{
		this.display_airline = display_airline;
	}
	
	public void setDisplayAltitude( String display_altitude )
	{
		this.display_altitude = display_altitude;
	}
	
	public void setDisplayArrivaltime( Timestamp display_arrivaltime )
	{
		this.display_arrivaltime = display_arrivaltime;
	}
	
	public void setDisplayDeparturetime( Timestamp display_departuretime )
	{
		this.display_departuretime = display_departuretime;
	}
	
	public void setDisplayDestination( AirportDisplayStruct display_destination )
	{
		this.display_destination = display_destination;
	}
	
	public void setDisplayFiledAltitude( String display_filed_altitude )
	{
		this.display_filed_altitude = display_filed_altitude;
	}
	
	public void setDisplayOrigin( AirportDisplayStruct display_origin )
	{
		this.display_origin = display_origin;
	}
	
	public void setDistanceDirect( String distance_direct )
	{
		this.distance_direct = distance_direct;
	}
	
	public void setDistanceFiled( String distance_filed )
	{
		this.distance_filed = distance_filed;
	}
	
	public void setDistanceFlown( String distance_flown )
	{
		this.distance_flown = distance_flown;
	}
	
	public void setDistanceFrom( String distance_from )
	{
		this.distance_from = distance_from;
	}
	
	public void setDistanceTo( String distance_to )
	{
		this.distance_to = distance_to;
	}
	
	public void setEstimatedarrivaltime( Timestamp estimatedarrivaltime )
	{
		this.estimatedarrivaltime = estimatedarrivaltime;
	}
	
	public void setFaFlightID( String faFlightID )
	{
		this.faFlightID = faFlightID;
	}
	
	public void setFiledAirspeedKts( int filed_airspeed_kts )
	{
		this.filed_airspeed_kts = filed_airspeed_kts;
	}
	
	public void setFiledAirspeedMach( int filed_airspeed_mach )
	{
		this.filed_airspeed_mach = filed_airspeed_mach;
	}
	
	public void setFiledAltitude( int filed_altitude )
	{
		this.filed_altitude = filed_altitude;
	}
	
	public void setFiledArrivaltime( Timestamp filed_arrivaltime )
	{
		this.filed_arrivaltime = filed_arrivaltime;
	}
	
	public void setFiledDeparturetime( Timestamp filed_departuretime )
	{
		this.filed_departuretime = filed_departuretime;
	}
	
	public void setFiledEte( String filed_ete )
	{
		this.filed_ete = filed_ete;
	}
	
	public void setFlightHistoryLink( String flight_history_link )
	{
		this.flight_history_link = flight_history_link;
	}
	
	public void setFlightnumber( String flightnumber )
	{
		this.flightnumber = flightnumber;
	}
	
	public void setFullAircrafttype( String full_aircrafttype )
	{
		this.full_aircrafttype = full_aircrafttype;
	}
	
	public void setGateDest( String gate_dest )
	{
		this.gate_dest = gate_dest;
	}
	
	public void setGateOrig( String gate_orig )
	{
		this.gate_orig = gate_orig;
	}
	
	public void setIcon( String icon )
	{
		this.icon = icon;
	}
	
	public void setIdent( String ident )
	{
		this.ident = ident;
	}
	
	public void setInboundFaFlightID( String inbound_faFlightID )
	{
		this.inbound_faFlightID = inbound_faFlightID;
	}
	
	public void setInboundLink( String inbound_link )
	{
		this.inbound_link = inbound_link;
	}
	
	public void setNamebrandAirline( String namebrand_airline )
	{
		this.namebrand_airline = namebrand_airline;
	}
	
	public void setNamebrandFlightnumber( String namebrand_flightnumber )
	{
		this.namebrand_flightnumber = namebrand_flightnumber;
	}
	
	public void setNamebrandIdent( String namebrand_ident )
	{
		this.namebrand_ident = namebrand_ident;
	}
	
	public void setOrigin( String origin )
	{
		this.origin = origin;
	}
	
	public void setProgressPercent( int progress_percent )
	{
		this.progress_percent = progress_percent;
	}
	
	public void setRoute( String route )
	{
		this.route = route;
	}
	
	public void setStateCode( int state_code )
	{
		this.state_code = state_code;
	}
	
	public void setStatus( String status )
	{
		this.status = status;
	}
	
	public void setStatusCode( int status_code )
	{
		this.status_code = status_code;
	}
	
	public void setTerminalDest( String terminal_dest )
	{
		this.terminal_dest = terminal_dest;
	}
	
	public void setTerminalOrig( String terminal_orig )
	{
		this.terminal_orig = terminal_orig;
	}
	
	public void setType( String type )
	{
		this.type = type;
	}
	
    /* Parcelable interface */
    @Override
    public int describeContents()
    {
        // 0 marks the parcelled contents as holding no special objects such as file descriptors.
        return 0;
    }
    
    /**
     * Android finds this field by its exact name, so it must stay public, static and called
     * CREATOR for the entry to be unparcelled.
     */
    public static final Parcelable.Creator<TrackIdentEntry> CREATOR 										// Static creator used to generate the class from a Parcel
    = new Parcelable.Creator<TrackIdentEntry>() 
    {
        @Override
        public TrackIdentEntry createFromParcel( Parcel source ) 
        {
            // Starts from the no-argument constructor, so every field holds its default until
            // readFromParcel overwrites it.
            TrackIdentEntry arr = new TrackIdentEntry();
            arr.readFromParcel(source);                      											// Read off each Parcel value into our entry, in the order written
            return arr;
        }
        
        @Override
        public TrackIdentEntry[] newArray(int size) 														// new array of length "size"
        {
            // Only allocates the array; every slot is null until the framework fills it.
            return new TrackIdentEntry[size];
        }
    };
    
    // read off what we wrote
    public void readFromParcel( Parcel parcel )
    {
    	// Reads must follow writeToParcel slot for slot, because a Parcel is read by position;
    	// reading one slot early or late gives every later field the wrong value and usually fails
    	// a cast. Here 1 becomes true and 0 becomes false.
    	diversion					= parcel.readInt() == 1 ? true : false; 								// read back integer and convert back to boolean
		// readValue restores the type recorded by writeValue, so a null String that was written
		// comes back as null; core types such as String need no class loader, hence the null
		// argument.
		icon						= (String)parcel.readValue(null);
		ident						= (String)parcel.readValue(null);
		airline						= (String)parcel.readValue(null); 
		display_airline				= (String)parcel.readValue(null);
		flightnumber				= (String)parcel.readValue(null);
		faFlightID					= (String)parcel.readValue(null);
		namebrand_ident				= (String)parcel.readValue(null);
		namebrand_airline			= (String)parcel.readValue(null);
		namebrand_flightnumber		= (String)parcel.readValue(null);
		type 						= (String)parcel.readValue(null); 
		flight_history_link			= (String)parcel.readValue(null); 
		// writeToParcel autoboxed the primitive blocked into a Boolean, so readValue returns a
		// non-null Boolean that unboxes here; a null in this slot would throw a
		// NullPointerException.
		blocked						= (Boolean)parcel.readValue(null); 

		origin						= (String)parcel.readValue(null); 
		// The loader of AirportDisplayStruct is passed so readValue can rebuild that app class;
		// with a null loader it could not find the type.
		display_origin				= (AirportDisplayStruct)parcel.readValue(AirportDisplayStruct.class.getClassLoader()); 
		destination					= (String)parcel.readValue(null); 
		display_destination			= (AirportDisplayStruct)parcel.readValue(AirportDisplayStruct.class.getClassLoader()); 
		
		// Timestamp values likewise need their own class loader, and a timestamp that was null
		// when written comes back as null.
		display_departuretime		= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		display_arrivaltime			= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		filed_departuretime			= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		filed_arrivaltime			= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		filed_ete					= (String)parcel.readValue(null);
		actualdeparturetime			= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		estimatedarrivaltime		= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		actualarrivaltime			= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		average_departuretime		= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());
		average_arrivaltime			= (Timestamp)parcel.readValue(Timestamp.class.getClassLoader());

		status						= (String)parcel.readValue(null); 
		// The int fields come back as Integer because writeValue boxed them; for example a
		// status_code of 3 is written as Integer 3 and unboxed to 3 here.
		status_code					= (Integer)parcel.readValue(null);
		progress_percent			= (Integer)parcel.readValue(null);
		state_code					= (Integer)parcel.readValue(null);
		aircrafttype				= (String)parcel.readValue(null);
		display_aircrafttype		= (String)parcel.readValue(null);
		full_aircrafttype			= (String)parcel.readValue(null);
		
		terminal_dest				= (String)parcel.readValue(null); 
		gate_dest					= (String)parcel.readValue(null); 
		terminal_orig				= (String)parcel.readValue(null); 
		gate_orig					= (String)parcel.readValue(null); 
		bag_claim					= (String)parcel.readValue(null); 
		
		route						= (String)parcel.readValue(null); 
		// String and Integer slots alternate in this block, so each cast must match the type
		// written at the same position, or a ClassCastException is thrown.
		filed_altitude				= (Integer)parcel.readValue(null);
		display_filed_altitude		= (String)parcel.readValue(null);
		filed_airspeed_kts			= (Integer)parcel.readValue(null);
		filed_airspeed_mach			= (Integer)parcel.readValue(null);
		altitude					= (Integer)parcel.readValue(null);
		display_altitude			= (String)parcel.readValue(null);
		airspeed_kts				= (Integer)parcel.readValue(null);
		distance_filed				= (String)parcel.readValue(null);
		distance_direct				= (String)parcel.readValue(null);
		distance_flown				= (String)parcel.readValue(null);
		distance_to					= (String)parcel.readValue(null);
		distance_from				= (String)parcel.readValue(null);
		inbound_faFlightID			= (String)parcel.readValue(null);
		inbound_link				= (String)parcel.readValue(null);
		// datalink and adhoc fill the last two slots; a field appended to writeToParcel must be
		// read after adhoc.
		datalink					= (Boolean)parcel.readValue(null); 
		adhoc						= (Boolean)parcel.readValue(null);   
    }

	/**
	 * flags is ignored and every field is written each time. Each write needs a read at the same
	 * position, with a matching cast, in readFromParcel.
	 */
	@Override    
    public void writeToParcel( Parcel parcel, int flags) 												// Warning! -- Do In Sequence!
    {
    	// Must stay the first write because readFromParcel begins with readInt; a writeValue here
    	// would add a type tag and shift every later slot.
    	parcel.writeInt( diversion ? 1 : 0 );																// convert boolean to integer false = 0, true = 1
    	parcel.writeValue( icon );
    	parcel.writeValue( ident );
    	parcel.writeValue( airline );
    	parcel.writeValue( display_airline );
    	parcel.writeValue( flightnumber );
    	parcel.writeValue( faFlightID );
    	parcel.writeValue( namebrand_ident );
    	parcel.writeValue( namebrand_airline );
    	parcel.writeValue( namebrand_flightnumber );
    	parcel.writeValue( type );
    	parcel.writeValue( flight_history_link );
    	// writeValue autoboxes blocked to Boolean and records its type, which is why
    	// readFromParcel reads it with readValue and a Boolean cast rather than readInt.
    	parcel.writeValue( blocked );
    	
    	parcel.writeValue( origin );
    	// Parcel.writeValue has to know how to write AirportDisplayStruct, and readFromParcel
    	// passes that class's loader to read it back.
    	parcel.writeValue( display_origin );
    	parcel.writeValue( destination );
    	parcel.writeValue( display_destination );
    	
    	parcel.writeValue( display_departuretime );
    	parcel.writeValue( display_arrivaltime );
    	parcel.writeValue( filed_departuretime );
    	parcel.writeValue( filed_arrivaltime );
    	parcel.writeValue( filed_ete );
    	parcel.writeValue( actualdeparturetime );
    	parcel.writeValue( estimatedarrivaltime );
    	parcel.writeValue( actualarrivaltime );
    	parcel.writeValue( average_departuretime );
    	parcel.writeValue( average_arrivaltime );
    	
    	parcel.writeValue( status );
    	// The int fields are autoboxed to Integer here; the reads in readFromParcel cast them back
    	// to Integer and unbox them.
    	parcel.writeValue( status_code );
    	parcel.writeValue( progress_percent );
    	parcel.writeValue( state_code );
    	parcel.writeValue( aircrafttype );
    	parcel.writeValue( display_aircrafttype );
    	parcel.writeValue( full_aircrafttype );
    	
    	parcel.writeValue( terminal_dest );
    	parcel.writeValue( gate_dest );
    	parcel.writeValue( terminal_orig );
    	parcel.writeValue( gate_orig );
    	parcel.writeValue( bag_claim );
    	
    	parcel.writeValue( route );
    	parcel.writeValue( filed_altitude );
    	parcel.writeValue( display_filed_altitude );
    	parcel.writeValue( filed_airspeed_kts );
    	parcel.writeValue( filed_airspeed_mach );
    	parcel.writeValue( altitude );
    	parcel.writeValue( display_altitude );
    	parcel.writeValue( airspeed_kts );
    	parcel.writeValue( distance_filed );
    	parcel.writeValue( distance_direct );
    	parcel.writeValue( distance_flown );
    	parcel.writeValue( distance_to );
    	parcel.writeValue( distance_from );
    	
    	parcel.writeValue( inbound_faFlightID );
    	parcel.writeValue( inbound_link );
    	parcel.writeValue( datalink );
    	// adhoc is the final slot; to add a field, put its write after this line and its read
    	// after the adhoc read.
    	parcel.writeValue( adhoc );
    }
}
