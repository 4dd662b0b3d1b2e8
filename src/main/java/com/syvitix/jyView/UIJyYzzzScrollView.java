package com.syvitix.jyView;
