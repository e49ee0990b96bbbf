/*
 * Keeps one small JSON file per numeric content type under the app's files directory and reads it
 * back as typed beans. save serializes a bean, or at most the first ten items of a list, on an io
 * thread and overwrites the file named filePath plus type. load reads that same file on an io
 * thread, parses it by type and hands the result to a Memory callback on the main thread through
 * the per-type consumer, done-action and LoadError classes. The callback gets the parsed data, or
 * null when the file is missing, empty or cannot be parsed. loadCacheSize and clearCache act on
 * the same files through their shared app_memory_ name prefix.
 */
package com.privilor.hxs.util

import com.google.gson.Gson
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.bean.IMBean
import com.privilor.hxs.bean.MCircleBean
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.bean.home.AdvisorBean
import com.privilor.hxs.bean.home.CaseBean
import com.privilor.hxs.bean.home.DoyenItem
import com.privilor.hxs.bean.home.NoteBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter

/**
 * Holds no state besides the two lazy fields, so separate instances read and write the same files.
 */
class AppMemoryCache {
	
	/**
	 * Built on first use by GsonProvider; Kotlin's default lazy mode synchronizes that first
	 * access, so the io-thread lambdas that touch it first still share one instance.
	 */
	private val gson: Gson by lazy(GsonProvider)
	/**
	 * Resolves to the files directory plus /app_memory_, and appending the type gives each file
	 * name, e.g. type 5 becomes .../app_memory_5, the prefix CacheSizeSource and CacheFileCleaner
	 * look for.
	 */
	private val filePath: String by lazy(FilePathProvider)
	
	/**
	 * The type picks both the parser and the consumer; a type outside 0 to 8 answers null at once
	 * on the calling thread.
	 */
	fun load(type: Int, endInterface: Memory) {
		when (type) {
			//顶部
			0      -> {
				// In every branch a missing or empty file only completes the emitter, so the
				// onNext after it is dropped and the done action answers null; a non-empty file is
				// emitted once and never completed, so only the consumer answers.
				Observable.create(ObservableOnSubscribe<String> {
					// readCacheFile gives null when the file is absent or reading fails, which is
					// treated like an empty file.
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map { gson.fromJson(it, KotlinBean.HomeTopBean::class.java) }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(HomeTopDoneAction(endInterface))
						.subscribe(HomeTopConsumer(endInterface), LoadError(endInterface))
			}
			//课程
			1,
			2    -> {
				// Types 1 and 2 share this parser but read separate files, app_memory_1 and
				// app_memory_2.
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map {
							//"number": string; //number:为了查找对应item
							//"type": number; //type: item布局
							//"item": object; //item 数据
							val list = ArrayList<KotlinBean.HomeContentBean>()
							// The file holds a JSON array of objects with number, type and item
							// fields; a malformed element throws out of map, and LoadError then
							// answers null for the whole load.
							val array = JSONArray(it)
							val len = array.length()
							
							for (i in 0 until len) {
								val single = array.getJSONObject(i)
								val number = single.getString("number")
								val dataType = single.getInt("type")
								// The number string picks the bean class, and diary and tag_diary
								// both parse as DiraryBean.Diary; the numeric type is consulted
								// only when number matches none of the listed strings.
								val kotlinBean = when (number) {
									"course" -> {
										gson.fromJson(single.getJSONObject("item").toString(), KotlinBean.HomeCourse::class.java)
									}
									"article" -> {
										gson.fromJson(single.getJSONObject("item").toString(), HomeArticle.Art::class.java)
									}
									"act" -> {
										gson.fromJson(single.getJSONObject("item").toString(), KotlinBean.ActBean::class.java)
									}
									"case" -> {
										gson.fromJson(single.getJSONObject("item").toString(), CaseBean.Data::class.java)
									}
									"note" -> {
										gson.fromJson(single.getJSONObject("item").toString(), NoteBean.Data::class.java)
									}
									"diary" -> {
										gson.fromJson(single.getJSONObject("item").toString(), DiraryBean.Diary::class.java)
									}
									"tag_diary" -> {
										gson.fromJson(single.getJSONObject("item").toString(), DiraryBean.Diary::class.java)
									}
									else -> {
										// With an unlisted number, types 1009 and 1011 keep the
										// entry with a null bean, 1010 parses item as a JSON array
										// of MyCircleBean, and any other type skips the entry,
										// e.g. an unknown number with type 1012 is never added.
										when (dataType) {
											1009    -> null
											1010  -> {
												gson.fromJson(single.getJSONArray("item").toString(), MyCircleListType().type) as List<MyCircleBean>
											}
											1011 -> null
											else                   -> continue
										}
										
									}
								}
								// The raw type and number are kept with each bean.
								list.add(KotlinBean.HomeContentBean(kotlinBean, dataType, number))
							}
							
							list
						}
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(HomeContentDoneAction(endInterface))
						.subscribe(HomeContentConsumer(endInterface), LoadError(endInterface))
			}
			//专家
			3      -> {
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map { gson.fromJson(it, DoyenItem::class.java) }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(DoyenDoneAction(endInterface))
						.subscribe(DoyenConsumer(endInterface), LoadError(endInterface))
			}
			//顾问
			4 -> {
				// AdvisorListType carries the element type that a plain List class would lose, so
				// Gson builds AdvisorItem objects rather than generic maps.
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map { gson.fromJson(it, AdvisorListType().type) as List<AdvisorBean.AdvisorItem> }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(AdvisorDoneAction(endInterface))
						.subscribe(AdvisorConsumer(endInterface), LoadError(endInterface))
				
			}
			//笔记
			5    -> {
				// Reads the bare array that save writes from NoteBean.DataList.list.
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map { gson.fromJson(it, NoteListType().type) as List<NoteBean.Data> }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(NoteDoneAction(endInterface))
						.subscribe(NoteConsumer(endInterface), LoadError(endInterface))
			}
			//案例
			6    -> {
				// Reads the bare array that save writes from CaseBean.DataList.list.
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map { gson.fromJson(it, CaseListType().type) as List<CaseBean.Data> }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(CaseDoneAction(endInterface))
						.subscribe(CaseConsumer(endInterface), LoadError(endInterface))
			}
			//班级日记
			7   -> {
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map {
							//"type": number; //type: item布局
							//"item": object; //item 数据
							val list = ArrayList<MCircleBean.CircleAdapterData>()
							// Same array layout as the home content file but without number; the
							// type field alone picks the bean.
							val array = JSONArray(it)
							val len = array.length()
							
							for (i in 0 until len) {
								val single = array.getJSONObject(i)
								val dataType = single.getInt("type")
								// Types 1000 to 1002 share the diary bean, 1006 reads item as an
								// array while 1008 and 1009 read it as an object, and a type not
								// listed here, such as 1003, falls through and is dropped.
								when (dataType) {
									1000,
									1001,
									1002    -> {
										list.add(MCircleBean.CircleAdapterData(gson.fromJson(single.getJSONObject("item").toString(), DiraryBean.Diary::class.java), dataType))
									}
									1005           -> {
										list.add(MCircleBean.CircleAdapterData(gson.fromJson(single.getJSONObject("item").toString(), KotlinBean.ActBean::class.java), dataType))
									}
									1006          -> {
										list.add(MCircleBean.CircleAdapterData(gson.fromJson(single.getJSONArray("item").toString(), HotTagListType().type), dataType))
									}
									1007         -> {
										// 1007 reads no item field and stores an empty string as
										// its data.
										list.add(MCircleBean.CircleAdapterData("", dataType))
									}
									1008      ->
										list.add(MCircleBean.CircleAdapterData(gson.fromJson(single.getJSONObject("item").toString(), MyCircleMapType().type), dataType))
									
									1009          ->
										list.add(MCircleBean.CircleAdapterData(gson.fromJson(single.getJSONObject("item").toString(), CircleInfoMapType().type), dataType))
								}
								
							}
							
							list
						}
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(CircleDoneAction(endInterface))
						.subscribe(CircleConsumer(endInterface), LoadError(endInterface))
				
			}
			
			//群组列表
			8     -> {
				Observable.create(ObservableOnSubscribe<String> {
					val cache = readCacheFile(type) ?: ""
					if (cache.isEmpty()) {
						it.onComplete();
					}
					it.onNext(cache)
				})
						.map { gson.fromJson(it, GroupListType().type) as List<IMBean.Group> }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnComplete(GroupDoneAction(endInterface))
						.subscribe(GroupListConsumer(endInterface), LoadError(endInterface))
				
			}
			else                     -> endInterface.result(null)
		}
	}
	
	/**
	 * The write runs on an io thread and no callback reports its outcome. Null data is ignored,
	 * and the cast in each branch runs on the caller's thread, so data of the wrong class throws
	 * there rather than on the io thread.
	 */
	fun save(type: Int, data: Any?) {
		if (data == null) {
			return
		}
		when (type) {
			0 -> {
				val top = data as KotlinBean.HomeTopBean
				Observable.create(ObservableOnSubscribe<Any> {
					writeCacheFile(type, gson.toJson(top))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			1,
			2                      -> {
				val list = data as MutableList<Any>
				// An empty list leaves the earlier file in place.
				if (list.size == 0) {
					return
				}
				Observable.create(ObservableOnSubscribe<Any> {
					// The list is read when the io task runs, not when save returns; at most ten
					// items are kept, e.g. 25 items store the first 10 and 7 items store all 7.
					writeCacheFile(type, gson.toJson(if (list.size >= 10) list.take(10) else list))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			3 -> {
				data as DoyenItem
				Observable.create(ObservableOnSubscribe<Any> {
					writeCacheFile(type, gson.toJson(data))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			4                      -> {
				val list = data as List<Any>
				if (list.isEmpty()) {
					return
				}
				Observable.create(ObservableOnSubscribe<Any> {
					writeCacheFile(type, gson.toJson(if (list.size >= 10) list.take(10) else list))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			5                     -> {
				// Only data.list is written, as a bare array, which is the shape load type 5
				// parses.
				data as NoteBean.DataList
				if (data.list.isEmpty()) {
					return
				}
				Observable.create(ObservableOnSubscribe<Any> {
					writeCacheFile(type, gson.toJson(if (data.list.size >= 10) data.list.take(10) else data.list))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			6                    -> {
				// Only data.list is written, matching what load type 6 parses.
				data as CaseBean.DataList
				if (data.list.isEmpty()) {
					return
				}
				Observable.create(ObservableOnSubscribe<Any> {
					writeCacheFile(type, gson.toJson(if (data.list.size >= 10) data.list.take(10) else data.list))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			7                      -> {
				val list = data as List<Any>
				if (list.isEmpty()) {
					return
				}
				Observable.create(ObservableOnSubscribe<Any> {
					writeCacheFile(type, gson.toJson(if (list.size >= 10) list.take(10) else list))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			8                      -> {
				val list = data as List<Any>
				if (list.isEmpty()) {
					return
				}
				Observable.create(ObservableOnSubscribe<Any> {
					// Group lists are written whole, with no ten-item cap.
					writeCacheFile(type, gson.toJson(list))
					it.onComplete()
				}).subscribeOn(Schedulers.io()).subscribe()
			}
			
			
			else                                      -> Unit
		}
		
		
	}
	
	/**
	 * Replaces the whole file for the type on each call. The trailing newline does no harm because
	 * the JSON parsers in load skip whitespace. Errors inside the try are printed and dropped, so
	 * save's caller is not told.
	 */
	private fun writeCacheFile(type: Int, data: String) {
		
		val cacheFile = filePath + type
		val file3 = File(cacheFile)
		//判断是否存在，不存在就创建一个新的
		if (!file3.exists()) {
			file3.createNewFile()
		}
		
		//每次都清空原始数据
		try {
			//替换性的写入
			var p = BufferedWriter(FileWriter(file3, false))
			p.write(data)
			p.newLine() //newLine() 换行的作用
			p.flush() //缓存中的数据刷到硬盘
			p.close() //关闭输出管道
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Joins the file's lines, each followed by a newline, so content abc comes back as abc plus a
	 * newline. A zero-byte file gives an empty string, which load treats like a missing file.
	 */
	private fun readCacheFile(type: Int): String? {
		
		try {
			val cacheFile = filePath + type
			val cacheFile_ = File(cacheFile)
			if (cacheFile_.exists()) {
				val p = BufferedReader(FileReader(cacheFile_))
				var lineData: String? = p.readLine()
				val sb = StringBuilder()
				while (lineData != null) {
					sb.append(lineData)
					sb.append("\n")
					lineData = p.readLine()
				}
				
				p.close()
				
				return sb.toString()
			}
			
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// Reached when the file does not exist or reading threw.
		return null
	}
	
	/**
	 * Sums the app_memory_ files on a computation thread and gives the callback the SizeFormatter
	 * string on the main thread; if summing throws, CacheSizeDoneAction answers null instead.
	 */
	fun loadCacheSize(endInterface: Memory) {
		Observable.create(CacheSizeSource)
				.map(SizeFormatter)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(CacheSizeDoneAction(endInterface))
				.subscribe(CacheSizeConsumer(endInterface))
	}
	
	/**
	 * Deletes the app_memory_ files on a computation thread; the callback gets true from
	 * ClearConsumer, or false from ClearDoneAction when CacheFileCleaner threw.
	 */
	fun clearCache(endInterface: Memory) {
		Observable.create(CacheFileCleaner)
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(ClearDoneAction(endInterface))
				.subscribe(ClearConsumer(endInterface))
	}
	
	/**
	 * A cache file that fails to parse is printed and answered with null, as an empty one is.
	 */
	private class LoadError(private val endInterface: Memory) : Consumer<Throwable> {
		override fun accept(e: Throwable) {
			e.printStackTrace()
			endInterface.result(null)
		}
	}
	
	/**
	 * One callback receives every result: parsed data or null from load, a size string or null
	 * from loadCacheSize, and a Boolean from clearCache.
	 */
	interface Memory {
		fun result(data: Any?)
		
	}
	
}
