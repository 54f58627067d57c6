/*
 * Holds one row of crawl data (URL and its id, site, stored content, digest and its numeric hash,
 * creation date, status, two logs, fetch count and order index), mapped to a datastore table
 * through JDO annotations with an identity-generated Long key. Public getters and setters go
 * through static per-field accessors. These touch the field directly, or, when a StateManager is
 * attached and the flags or load state require it, hand the read or write to that manager so it
 * can load values and track changes. Each persistent field has a fixed number from 0 to 12, given
 * by its position in jdoFieldNames. The replace, provide and copy switches and every accessor call
 * must use that same numbering. The static initializer registers the names, types and flags with
 * JDOImplHelper together with a prototype instance whose jdoNewInstance can build further
 * instances.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PersistentEntity;
import com.evsaro.common.datastore.Text;

import java.util.Date;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.PersistenceManager;
import javax.jdo.annotations.Cacheable;
import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.Index;
import javax.jdo.annotations.Indices;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;
import javax.jdo.identity.LongIdentity;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.StateManager;

/**
 * Application identity means the object's key is taken from the id field; Cacheable false keeps
 * instances of this class out of the second-level cache.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION)
@Cacheable("false")
@Indices({
		// The composite index lists siteId first, so it helps queries filtering on siteId alone or
		// on siteId with createDate; the other two indexes serve lookups by digest hash and by
		// crawlUrlId.
		@Index(name = "idx2_md5hash", members = { "md5DigestHash" }),
		@Index(name = "idx2_crawlurlid", members = { "crawlUrlId" }),
		@Index(name = "idx2_siteid_createdate", members = { "siteId","createDate" })
		})
public class Crawler_CrawlDataTable implements PersistentEntity, javax.jdo.spi.PersistenceCapable {
	// Filled by the datastore's identity column on insert; it is field number 7 and its getter
	// reads it without any state-manager check.
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	
	private Long id;
	// Stored serialized in one column rather than mapped member by member; its accessors, unlike
	// the others, never consult jdoFlags.
	@Persistent(serialized="true")
	private Text data;

	// The column definition caps the URL at 1500 characters.
	@Persistent
	@Column(jdbcType="VARCHAR", length=1500)
	private String crawlUrl;
	
	@Persistent
	private Long crawlUrlId;

	@Persistent
	private Long siteId;
	
	// Fixed-width 32-character column with no index of its own; md5DigestHash below is the indexed
	// value for lookups.
	@Persistent
	@Column(jdbcType="CHAR", length=32)
	private String md5Digest;
	@Persistent
	private Long md5DigestHash;
	
	@Persistent
	private Date createDate;

	@Persistent
	private Integer status;

	// Both log columns are bounded: 200 characters here and 1000 for checkLog.
	@Persistent
	@Column(jdbcType="VARCHAR", length=200)
	private String deployLog;

	@Persistent
	@Column(jdbcType="VARCHAR", length=1000)
	private String checkLog;
	
	@Persistent
	private Integer fetchTimes;
	
	@Persistent
	private Integer orderIndex;

	/**
	 * @return the data
	 */
	public Text getData() {
		// On a managed instance this may make the state manager load the serialized value first if
		// it is not yet loaded.
		return jdoGetdata(this);
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(Text data) {
		// Whenever a state manager is attached, the assignment goes through it so the change is
		// recorded for the next flush.
		jdoSetdata(this, data);
	}

	/**
	 * @return the md5Digest
	 */
	public String getMd5Digest() {
		return jdoGetmd5Digest(this);
	}

	/**
	 * @param md5Digest
	 *            the md5Digest to set
	 */
	public void setMd5Digest(String md5Digest) {
		jdoSetmd5Digest(this, md5Digest);
	}

	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return jdoGetcreateDate(this);
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		jdoSetcreateDate(this, createDate);
	}

	/**
	 * @return the url
	 */
	public String getCrawlUrl() {
		return jdoGetcrawlUrl(this);
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setCrawlUrl(String url) {
		jdoSetcrawlUrl(this, url);
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		// Returns the in-memory value; no load is triggered, even for a managed instance.
		return jdoGetid(this);
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		// On a managed instance the new key is handed to the state manager rather than written
		// directly.
		jdoSetid(this, id);
	}

	/**
	 * @return the siteId
	 */
	public Long getSiteId() {
		return jdoGetsiteId(this);
	}

	/**
	 * @param siteId
	 *            the siteId to set
	 */
	public void setSiteId(Long siteId) {
		jdoSetsiteId(this, siteId);
	}

	/**
	 * @return the deployLog
	 */
	public String getDeployLog() {
		return jdoGetdeployLog(this);
	}

	/**
	 * @param deployLog
	 *            the deployLog to set
	 */
	public void setDeployLog(String deployLog) {
		jdoSetdeployLog(this, deployLog);
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return jdoGetstatus(this);
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Integer status) {
		jdoSetstatus(this, status);
	}

	public Long getMd5DigestHash() {
		return jdoGetmd5DigestHash(this);
	}

	public void setMd5DigestHash(Long md5DigestHash) {
		jdoSetmd5DigestHash(this, md5DigestHash);
	}

	public Long getCrawlUrlId() {
		return jdoGetcrawlUrlId(this);
	}

	public void setCrawlUrlId(Long crawlUrlId) {
		jdoSetcrawlUrlId(this, crawlUrlId);
	}

	public String getCheckLog() {
		return jdoGetcheckLog(this);
	}

	public void setCheckLog(String checkLog) {
		jdoSetcheckLog(this, checkLog);
	}

	// Same value as getId, so the key object is null until an id has been assigned.
	@Override
	public Object primaryKey() {
		return jdoGetid(this);
	}

	// Null until set, since the field has no initial value; unboxing it without a check can throw.
	public Integer getFetchTimes() {
		return jdoGetfetchTimes(this);
	}

	public void setFetchTimes(Integer fetchTimes) {
		jdoSetfetchTimes(this, fetchTimes);
	}

	public Integer getOrderIndex() {
		return jdoGetorderIndex(this);
	}

	public void setOrderIndex(Integer orderIndex) {
		jdoSetorderIndex(this, orderIndex);
	}

	// Leaves every field null, jdoFlags at zero and no state manager, so the accessors act
	// directly on the fields.
	public Crawler_CrawlDataTable()
  {
  }

  // Hands the LongIdentity key to the consumer as field 7, the id slot.
  public void jdoCopyKeyFieldsFromObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer fm, Object oid)
  {
    if (fm == null)
      throw new IllegalArgumentException("ObjectIdFieldConsumer is null");
    // A null oid also fails this test, so it is reported as ClassCastException rather than as a
    // null argument.
    if (!(oid instanceof LongIdentity))
      throw new ClassCastException("oid is not instanceof javax.jdo.identity.LongIdentity");
    LongIdentity o = (LongIdentity)oid;
    fm.storeObjectField(7, o.getKey());
  }

  // Writes the key straight into id without the state manager; jdoNewInstance(sm, oid) relies on
  // this to set identity on a fresh instance.
  protected void jdoCopyKeyFieldsFromObjectId(Object oid)
  {
    if (!(oid instanceof LongIdentity))
      throw new ClassCastException("key class is not javax.jdo.identity.LongIdentity or null");
    LongIdentity o = (LongIdentity)oid;
    this.id = ((Long)o.getKey());
  }

  // LongIdentity carries the key itself and jdoNewObjectIdInstance builds it, so both overloads of
  // this method fail at once.
  public void jdoCopyKeyFieldsToObjectId(Object oid)
  {
    throw new JDOFatalInternalException("It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
  }

  public void jdoCopyKeyFieldsToObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier fs, Object oid)
  {
    throw new JDOFatalInternalException("It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
  }

  // This and the lifecycle queries below return null or false when no state manager is attached (a
  // transient instance) and otherwise defer to the manager.
  public final Object jdoGetObjectId() {
    if (this.jdoStateManager != null)
    {
      return this.jdoStateManager.getObjectId(this);
    }
    return null;
  }

  public final Object jdoGetVersion()
  {
    if (this.jdoStateManager != null)
    {
      return this.jdoStateManager.getVersion(this);
    }
    return null;
  }

  protected final void jdoPreSerialize() {
    if (this.jdoStateManager != null)
    {
      this.jdoStateManager.preSerialize(this);
    }
  }

  public final PersistenceManager jdoGetPersistenceManager() {
    return this.jdoStateManager != null ? this.jdoStateManager.getPersistenceManager(this) : null;
  }

  public final Object jdoGetTransactionalObjectId()
  {
    return this.jdoStateManager != null ? this.jdoStateManager.getTransactionalObjectId(this) : null;
  }

  public final boolean jdoIsDeleted()
  {
    return this.jdoStateManager != null ? this.jdoStateManager.isDeleted(this) : false;
  }

  public final boolean jdoIsDirty()
  {
    if (this.jdoStateManager != null)
    {
      return this.jdoStateManager.isDirty(this);
    }
    return false;
  }

  public final boolean jdoIsNew()
  {
    return this.jdoStateManager != null ? this.jdoStateManager.isNew(this) : false;
  }

  public final boolean jdoIsPersistent()
  {
    return this.jdoStateManager != null ? this.jdoStateManager.isPersistent(this) : false;
  }

  public final boolean jdoIsTransactional()
  {
    return this.jdoStateManager != null ? this.jdoStateManager.isTransactional(this) : false;
  }

  // Ignored on a transient instance; otherwise the manager marks the named field changed.
  public void jdoMakeDirty(String fieldName)
  {
    if (this.jdoStateManager != null)
    {
      this.jdoStateManager.makeDirty(this, fieldName);
    }
  }

  // Builds the identity from the runtime class and the id currently held in memory.
  public Object jdoNewObjectIdInstance()
  {
    return new LongIdentity(getClass(), this.id);
  }

  public Object jdoNewObjectIdInstance(Object key)
  {
    if (key == null) {
      throw new IllegalArgumentException("key is null");
    }
    // String keys are parsed by LongIdentity, so "42" and 42L name the same object; any other
    // non-Long key fails the cast with ClassCastException.
    return key instanceof String ? new LongIdentity(getClass(), (String)key) : new LongIdentity(getClass(), (Long)key);
  }

  // Sends field values to the state manager in reverse array order; an empty array does nothing
  // and a null one is rejected.
  public final void jdoProvideFields(int[] indices)
  {
    if (indices == null) {
      throw new IllegalArgumentException("argment is null");
    }
    int i = indices.length - 1;
    if (i >= 0)
    {
      do {
        jdoProvideField(indices[i]); } while (--i >= 0);
    }
  }

  // Takes values from the state manager in forward array order; an empty array is a no-op.
  public final void jdoReplaceFields(int[] indices)
  {
    if (indices == null) {
      throw new IllegalArgumentException("argument is null");
    }
    int count = indices.length;
    if (count > 0) {
      int i = 0;
      do {
        jdoReplaceField(indices[i]); } while (++i < count);
    }
  }

  // Flags decide whether accessors may bypass the manager, so they are refreshed from it here.
  public final void jdoReplaceFlags()
  {
    if (this.jdoStateManager != null)
      this.jdoFlags = this.jdoStateManager.replacingFlags(this);
  }

  // Synchronized so two threads cannot attach different managers at once; an existing manager
  // decides whether to accept the replacement and returns the one to keep.
  public final synchronized void jdoReplaceStateManager(StateManager sm) {
    if (this.jdoStateManager != null)
    {
      this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, sm);
    }
    else
    {
      // A first attachment must pass JDOImplHelper's authorization check before it is stored.
      JDOImplHelper.checkAuthorizedStateManager(sm);
      this.jdoStateManager = sm;
      // LOAD_REQUIRED makes getters and setters consult the new manager until it relaxes the
      // flags.
      this.jdoFlags = LOAD_REQUIRED;
    }
  }

  // The annotation declares no detachable state, so this always reports false.
  public boolean jdoIsDetached()
  {
    return false;
  }

  // The registered prototype's way to create blank managed instances; flags start at LOAD_REQUIRED
  // so every field access goes through sm.
  public javax.jdo.spi.PersistenceCapable jdoNewInstance(StateManager sm)
  {
    Crawler_CrawlDataTable result = new Crawler_CrawlDataTable();
    result.jdoFlags = LOAD_REQUIRED;
    result.jdoStateManager = sm;
    return result;
  }

  public javax.jdo.spi.PersistenceCapable jdoNewInstance(StateManager sm, Object oid)
  {
    Crawler_CrawlDataTable result = new Crawler_CrawlDataTable();
    result.jdoFlags = LOAD_REQUIRED;
    result.jdoStateManager = sm;
    // The key is set before returning, so the instance carries its identity before any other field
    // is loaded.
    result.jdoCopyKeyFieldsFromObjectId(oid);
    return result;
  }

  // Sets one field from the state manager by number, following jdoFieldNames order, e.g. 4 is data
  // and 7 is id; any number outside 0 to 12 throws.
  public void jdoReplaceField(int index)
  {
    if (this.jdoStateManager == null) {
      throw new IllegalStateException("state manager is null");
    }
    switch (index) {
    case 0:
      this.checkLog = this.jdoStateManager.replacingStringField(this, index);
      break;
    case 1:
      this.crawlUrl = this.jdoStateManager.replacingStringField(this, index);
      break;
    case 2:
      this.crawlUrlId = ((Long)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 3:
      this.createDate = ((Date)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 4:
      this.data = ((Text)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 5:
      this.deployLog = this.jdoStateManager.replacingStringField(this, index);
      break;
    case 6:
      this.fetchTimes = ((Integer)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 7:
      this.id = ((Long)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 8:
      this.md5Digest = this.jdoStateManager.replacingStringField(this, index);
      break;
    case 9:
      this.md5DigestHash = ((Long)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 10:
      this.orderIndex = ((Integer)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 11:
      this.siteId = ((Long)this.jdoStateManager.replacingObjectField(this, index));
      break;
    case 12:
      this.status = ((Integer)this.jdoStateManager.replacingObjectField(this, index));
      break;
    default:
      throw new IllegalArgumentException("out of field index :" + index);
    }
  }

  // Counterpart of jdoReplaceField: passes the current value of the numbered field to the manager,
  // String fields through providedStringField and all others as objects.
  public void jdoProvideField(int index)
  {
    if (this.jdoStateManager == null) {
      throw new IllegalStateException("state manager is null");
    }
    switch (index) {
    case 0:
      this.jdoStateManager.providedStringField(this, index, this.checkLog);
      break;
    case 1:
      this.jdoStateManager.providedStringField(this, index, this.crawlUrl);
      break;
    case 2:
      this.jdoStateManager.providedObjectField(this, index, this.crawlUrlId);
      break;
    case 3:
      this.jdoStateManager.providedObjectField(this, index, this.createDate);
      break;
    case 4:
      this.jdoStateManager.providedObjectField(this, index, this.data);
      break;
    case 5:
      this.jdoStateManager.providedStringField(this, index, this.deployLog);
      break;
    case 6:
      this.jdoStateManager.providedObjectField(this, index, this.fetchTimes);
      break;
    case 7:
      this.jdoStateManager.providedObjectField(this, index, this.id);
      break;
    case 8:
      this.jdoStateManager.providedStringField(this, index, this.md5Digest);
      break;
    case 9:
      this.jdoStateManager.providedObjectField(this, index, this.md5DigestHash);
      break;
    case 10:
      this.jdoStateManager.providedObjectField(this, index, this.orderIndex);
      break;
    case 11:
      this.jdoStateManager.providedObjectField(this, index, this.siteId);
      break;
    case 12:
      this.jdoStateManager.providedObjectField(this, index, this.status);
      break;
    default:
      throw new IllegalArgumentException("out of field index :" + index);
    }
  }

  // Copies a field by the same numbering straight from another instance; no state-manager call is
  // made here.
  protected final void jdoCopyField(Crawler_CrawlDataTable other, int index)
  {
    switch (index) {
    case 0:
      this.checkLog = other.checkLog;
      break;
    case 1:
      this.crawlUrl = other.crawlUrl;
      break;
    case 2:
      this.crawlUrlId = other.crawlUrlId;
      break;
    case 3:
      this.createDate = other.createDate;
      break;
    case 4:
      this.data = other.data;
      break;
    case 5:
      this.deployLog = other.deployLog;
      break;
    case 6:
      this.fetchTimes = other.fetchTimes;
      break;
    case 7:
      this.id = other.id;
      break;
    case 8:
      this.md5Digest = other.md5Digest;
      break;
    case 9:
      this.md5DigestHash = other.md5DigestHash;
      break;
    case 10:
      this.orderIndex = other.orderIndex;
      break;
    case 11:
      this.siteId = other.siteId;
      break;
    case 12:
      this.status = other.status;
      break;
    default:
      throw new IllegalArgumentException("out of field index :" + index);
    }
  }

  // A null array raises IllegalStateException here, unlike the IllegalArgumentException of
  // jdoProvideFields.
  public void jdoCopyFields(Object other, int[] indices)
  {
    if (this.jdoStateManager == null) {
      throw new IllegalStateException("state manager is null");
    }
    if (indices == null) {
      throw new IllegalStateException("fieldNumbers is null");
    }
    if (!(other instanceof Crawler_CrawlDataTable)) {
      throw new IllegalArgumentException("object is not an object of type com.evsaro.crawler.model.Crawler_CrawlDataTable");
    }
    Crawler_CrawlDataTable o = (Crawler_CrawlDataTable)other;
    // Both instances must be managed by the very same state manager, compared by reference.
    if (this.jdoStateManager != o.jdoStateManager)
    {
      throw new IllegalArgumentException("state managers do not match");
    }

    // Fields are copied in reverse array order, and an empty array copies nothing.
    int i = indices.length - 1;
    if (i >= 0)
    {
      do {
        jdoCopyField(o, indices[i]); } while (--i >= 0);
    }
  }

  // Names are in alphabetical order and each position is that field's number throughout the class,
  // so inserting a field shifts the numbers used by every switch and accessor.
  private static final String[] __jdoFieldNamesInit()
  {
    return new String[] { "checkLog", "crawlUrl", "crawlUrlId", "createDate", "data", "deployLog", "fetchTimes", "id", "md5Digest", "md5DigestHash", "orderIndex", "siteId", "status" };
  }

  // Types line up index by index with jdoFieldNames, e.g. position 4 is Text for data and position
  // 7 is Long for id.
  private static final Class[] __jdoFieldTypesInit()
  {
    return new Class[] { ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.util.Date"), ___jdo$loadClass("com.evsaro.common.datastore.Text"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.Integer") };
  }

  // One flag byte per field in the same order, passed to JDOImplHelper at registration.
  private static final byte[] __jdoFieldFlagsInit()
  {
    return new byte[] { 21, 21, 21, 21, 26, 21, 21, 24, 21, 21, 21, 21, 21 };
  }

  // There is no persistent superclass (see the null below), so no field is inherited and numbering
  // starts at 0.
  protected static int __jdoGetInheritedFieldCount()
  {
    return 0;
  }
  // Must equal the length of the three arrays above: 13 covers numbers 0 to 12.
  protected static int jdoGetManagedFieldCount() {
    return 13;
  }

  private static Class __jdoPersistenceCapableSuperclassInit()
  {
    return null; } 
  // Transient, so it is never serialized or persisted; it holds the permission level that lets
  // accessors skip the manager.
  protected transient byte jdoFlags;

  // The copy is made unmanaged: it gets no state manager and READ_WRITE_OK flags, so its accessors
  // act directly on its fields.
  private Object jdoSuperClone() throws CloneNotSupportedException { Crawler_CrawlDataTable o = (Crawler_CrawlDataTable)super.clone();
    o.jdoFlags = READ_WRITE_OK;
    o.jdoStateManager = null;
    return o; } 
  protected transient StateManager jdoStateManager;

  // A missing class becomes NoClassDefFoundError, an Error that would escape the static
  // initializer and fail class loading.
  public static Class ___jdo$loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  } 
  private static final byte[] jdoFieldFlags;

  private static final Class jdoPersistenceCapableSuperclass;

  private static final Class[] jdoFieldTypes;

  // Set by its own initializer before the static block runs, because it appears earlier in the
  // source; the other metadata arrays are assigned in that block.
  private static final String[] jdoFieldNames = __jdoFieldNamesInit();

  // Read pattern shared by most fields: use the field directly when flags are at most
  // READ_WRITE_OK, when unmanaged, or when the manager reports the field loaded; otherwise the
  // manager supplies the value, given the current one.
  private static final int jdoInheritedFieldCount;  private static String jdoGetcheckLog(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 0))) {
      return objPC.checkLog;
    }
    return objPC.jdoStateManager.getStringField(objPC, 0, objPC.checkLog);
  }

  // Write pattern: assign directly only with READ_WRITE_OK flags or no manager; otherwise the
  // manager receives the old and new values so it can mark the field dirty.
  private static void jdoSetcheckLog(Crawler_CrawlDataTable objPC, String p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.checkLog = p;
      return;
    }
    objPC.jdoStateManager.setStringField(objPC, 0, objPC.checkLog, p);
  }

  private static String jdoGetcrawlUrl(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 1))) {
      return objPC.crawlUrl;
    }
    return objPC.jdoStateManager.getStringField(objPC, 1, objPC.crawlUrl);
  }

  private static void jdoSetcrawlUrl(Crawler_CrawlDataTable objPC, String p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.crawlUrl = p;
      return;
    }
    objPC.jdoStateManager.setStringField(objPC, 1, objPC.crawlUrl, p);
  }

  private static Long jdoGetcrawlUrlId(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 2))) {
      return objPC.crawlUrlId;
    }
    return (Long)objPC.jdoStateManager.getObjectField(objPC, 2, objPC.crawlUrlId);
  }

  private static void jdoSetcrawlUrlId(Crawler_CrawlDataTable objPC, Long p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.crawlUrlId = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 2, objPC.crawlUrlId, p);
  }

  private static Date jdoGetcreateDate(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 3))) {
      return objPC.createDate;
    }
    return (Date)objPC.jdoStateManager.getObjectField(objPC, 3, objPC.createDate);
  }

  private static void jdoSetcreateDate(Crawler_CrawlDataTable objPC, Date p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.createDate = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 3, objPC.createDate, p);
  }

  // This check ignores jdoFlags, so every read on a managed instance asks whether field 4 is
  // loaded.
  private static Text jdoGetdata(Crawler_CrawlDataTable objPC) { if ((objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 4))) {
      return objPC.data;
    }
    return (Text)objPC.jdoStateManager.getObjectField(objPC, 4, objPC.data);
  }

  // Likewise, any managed instance sends writes of data through the manager whatever its flags.
  private static void jdoSetdata(Crawler_CrawlDataTable objPC, Text p) { if (objPC.jdoStateManager == null) {
      objPC.data = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 4, objPC.data, p);
  }

  private static String jdoGetdeployLog(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 5))) {
      return objPC.deployLog;
    }
    return objPC.jdoStateManager.getStringField(objPC, 5, objPC.deployLog);
  }

  private static void jdoSetdeployLog(Crawler_CrawlDataTable objPC, String p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.deployLog = p;
      return;
    }
    objPC.jdoStateManager.setStringField(objPC, 5, objPC.deployLog, p);
  }

  private static Integer jdoGetfetchTimes(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 6))) {
      return objPC.fetchTimes;
    }
    return (Integer)objPC.jdoStateManager.getObjectField(objPC, 6, objPC.fetchTimes);
  }

  private static void jdoSetfetchTimes(Crawler_CrawlDataTable objPC, Integer p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.fetchTimes = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 6, objPC.fetchTimes, p);
  }

  // The key is read from the field with no load check.
  private static Long jdoGetid(Crawler_CrawlDataTable objPC) { return objPC.id; }

  private static void jdoSetid(Crawler_CrawlDataTable objPC, Long p) { if (objPC.jdoStateManager == null) {
      objPC.id = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 7, objPC.id, p);
  }

  private static String jdoGetmd5Digest(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 8))) {
      return objPC.md5Digest;
    }
    return objPC.jdoStateManager.getStringField(objPC, 8, objPC.md5Digest);
  }

  private static void jdoSetmd5Digest(Crawler_CrawlDataTable objPC, String p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.md5Digest = p;
      return;
    }
    objPC.jdoStateManager.setStringField(objPC, 8, objPC.md5Digest, p);
  }

  private static Long jdoGetmd5DigestHash(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 9))) {
      return objPC.md5DigestHash;
    }
    return (Long)objPC.jdoStateManager.getObjectField(objPC, 9, objPC.md5DigestHash);
  }

  private static void jdoSetmd5DigestHash(Crawler_CrawlDataTable objPC, Long p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.md5DigestHash = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 9, objPC.md5DigestHash, p);
  }

  private static Integer jdoGetorderIndex(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 10))) {
      return objPC.orderIndex;
    }
    return (Integer)objPC.jdoStateManager.getObjectField(objPC, 10, objPC.orderIndex);
  }

  private static void jdoSetorderIndex(Crawler_CrawlDataTable objPC, Integer p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.orderIndex = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 10, objPC.orderIndex, p);
  }

  private static Long jdoGetsiteId(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 11))) {
      return objPC.siteId;
    }
    return (Long)objPC.jdoStateManager.getObjectField(objPC, 11, objPC.siteId);
  }

  private static void jdoSetsiteId(Crawler_CrawlDataTable objPC, Long p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.siteId = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 11, objPC.siteId, p);
  }

  private static Integer jdoGetstatus(Crawler_CrawlDataTable objPC) { if ((objPC.jdoFlags <= READ_WRITE_OK) || (objPC.jdoStateManager == null) || (objPC.jdoStateManager.isLoaded(objPC, 12))) {
      return objPC.status;
    }
    return (Integer)objPC.jdoStateManager.getObjectField(objPC, 12, objPC.status);
  }

  private static void jdoSetstatus(Crawler_CrawlDataTable objPC, Integer p) { if ((objPC.jdoFlags == READ_WRITE_OK) || (objPC.jdoStateManager == null)) {
      objPC.status = p;
      return;
    }
    objPC.jdoStateManager.setObjectField(objPC, 12, objPC.status, p);
  }

  // Runs once at class load; the arrays and a prototype instance go to JDOImplHelper in matching
  // field order.
  static
  {
    jdoInheritedFieldCount = __jdoGetInheritedFieldCount();
    jdoPersistenceCapableSuperclass = __jdoPersistenceCapableSuperclassInit();
    jdoFieldTypes = __jdoFieldTypesInit();
    jdoFieldFlags = __jdoFieldFlagsInit();
    JDOImplHelper.registerClass(___jdo$loadClass("com.evsaro.crawler.model.Crawler_CrawlDataTable"), jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new Crawler_CrawlDataTable());
  }
}
